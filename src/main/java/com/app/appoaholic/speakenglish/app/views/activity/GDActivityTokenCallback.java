/*
 * Token callback that returns the given token params unchanged as the token request.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import io.ably.lib.rest.Auth;

class GDActivityTokenCallback implements Auth.TokenCallback {
  @Override
  public Object getTokenRequest(Auth.TokenParams params) {
    return params;
  }
}

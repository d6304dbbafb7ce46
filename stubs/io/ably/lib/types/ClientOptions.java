// Stand-in for io.ably.lib.types.ClientOptions of the Ably client (its hosted realtime service can't be had):
// the options a realtime client is built from; the app gives it a token (tokenDetails, from Auth.AuthOptions).
package io.ably.lib.types;

import io.ably.lib.rest.Auth;

public class ClientOptions extends Auth.AuthOptions {
}

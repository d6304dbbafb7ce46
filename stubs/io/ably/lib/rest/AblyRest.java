// Stand-in for io.ably.lib.rest.AblyRest of the Ably client (its hosted service can't be had): the REST client
// the app uses for its token (auth.requestToken).
package io.ably.lib.rest;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;

public class AblyRest {

    public final Auth auth = new Auth();

    public AblyRest(String key) throws AblyException {
        if (key == null || key.isEmpty()) {
            throw new AblyException(new ErrorInfo("No key or token provided", 40106));
        }
    }
}

// Stand-in for io.ably.lib.rest.Auth of the Ably client (its hosted token service can't be had): requestToken
// issues a token for the requested client id, valid for an hour (or the ttl asked for).
package io.ably.lib.rest;

import java.util.UUID;

import io.ably.lib.types.AblyException;

public class Auth {

    public interface TokenCallback {
        Object getTokenRequest(TokenParams params) throws AblyException;
    }

    public static class TokenParams {
        public String clientId;
        public long ttl;
    }

    public static class TokenDetails {
        public String token;
        public long issued;
        public long expires;
        public String clientId;
    }

    public static class AuthOptions {
        public TokenDetails tokenDetails;
    }

    Auth() {
    }

    public TokenDetails requestToken(TokenParams params, AuthOptions tokenOptions) throws AblyException {
        TokenDetails details = new TokenDetails();
        details.token = UUID.randomUUID().toString();
        details.issued = System.currentTimeMillis();
        details.expires = details.issued + (params != null && params.ttl > 0 ? params.ttl : 3600000L);
        details.clientId = params != null ? params.clientId : null;
        return details;
    }
}

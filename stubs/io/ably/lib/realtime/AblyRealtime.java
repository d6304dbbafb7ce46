// Stand-in for io.ably.lib.realtime.AblyRealtime of the Ably client (its hosted realtime service can't be had):
// a client on this process's in-memory channels, identified by its token's client id. close() ends the connection:
// its subscribers hear no more, and a member it left present leaves.
package io.ably.lib.realtime;

import java.util.HashMap;
import java.util.Map;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.ErrorInfo;

public class AblyRealtime {

    public final Channels channels = new Channels();
    final String clientId;

    public AblyRealtime(ClientOptions options) throws AblyException {
        if (options == null || options.tokenDetails == null || options.tokenDetails.token == null) {
            throw new AblyException(new ErrorInfo("No authentication information provided", 40106));
        }
        clientId = options.tokenDetails.clientId;
    }

    public void close() {
        synchronized (channels) {
            for (Channel channel : channels.byName.values()) {
                channel.presence.close();
            }
        }
    }

    public class Channels {
        private final Map<String, Channel> byName = new HashMap<>();

        public synchronized Channel get(String name) {
            Channel channel = byName.get(name);
            if (channel == null) {
                channel = new Channel(name, clientId);
                byName.put(name, channel);
            }
            return channel;
        }
    }
}

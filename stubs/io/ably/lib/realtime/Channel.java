// Stand-in for io.ably.lib.realtime.Channel of the Ably client (its hosted realtime service can't be had): a
// named in-memory channel with its presence set; attach always succeeds.
package io.ably.lib.realtime;

import io.ably.lib.types.AblyException;

public class Channel {

    public final String name;
    public final Presence presence;

    Channel(String name, String clientId) {
        this.name = name;
        this.presence = new Presence(name, clientId);
    }

    public void attach(CompletionListener listener) throws AblyException {
        Presence.succeed(listener);
    }
}

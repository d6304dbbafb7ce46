// Stand-in for io.ably.lib.types.PresenceMessage of the Ably client (its hosted realtime service can't be
// had): one presence event (action, client id, data).
package io.ably.lib.types;

public class PresenceMessage {

    public enum Action {
        absent, present, enter, leave, update
    }

    public Action action;
    public String clientId;
    public Object data;

    public PresenceMessage(Action action, String clientId, Object data) {
        this.action = action;
        this.clientId = clientId;
        this.data = data;
    }
}

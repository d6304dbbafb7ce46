// Stand-in for io.ably.lib.realtime.Presence of the Ably client (its hosted realtime service can't be had):
// presence kept in memory per channel name for all clients in this process. Subscribers are told of every
// enter, update and leave, and completion listeners of the outcome, on the main thread. A leave without data
// carries the member's last data.
package io.ably.lib.realtime;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.PresenceMessage;

/**
 * Members and subscribers live in static maps keyed by channel name, so every Presence for a
 * channel in the process shares them. change() records the member and copies the subscriber list
 * under the class lock, then posts delivery to the main thread. Because close() unsubscribes this
 * client's listeners before leaving, they do not hear its own leave.
 */
public class Presence {

    public interface PresenceListener {
        void onPresenceMessage(PresenceMessage message);
    }

    private static final Map<String, Map<String, Object>> members = new HashMap<>();
    private static final Map<String, List<PresenceListener>> subscribers = new HashMap<>();

    private final String channelName;
    private final String clientId;
    private final List<PresenceListener> subscribed = new ArrayList<>();

    Presence(String channelName, String clientId) {
        this.channelName = channelName;
        this.clientId = clientId;
    }

    public void subscribe(PresenceListener listener) throws AblyException {
        synchronized (Presence.class) {
            listeners(channelName).add(listener);
            subscribed.add(listener);
        }
    }

    /** The client's connection closed: its subscribers are dropped, and it leaves if still present. */
    void close() {
        synchronized (Presence.class) {
            listeners(channelName).removeAll(subscribed);
            subscribed.clear();
        }
        change(PresenceMessage.Action.leave, null, null);
    }

    public void enter(Object data, CompletionListener listener) throws AblyException {
        change(PresenceMessage.Action.enter, data, listener);
    }

    public void update(Object data, CompletionListener listener) throws AblyException {
        change(PresenceMessage.Action.update, data, listener);
    }

    public void leave(CompletionListener listener) throws AblyException {
        change(PresenceMessage.Action.leave, null, listener);
    }

    private void change(PresenceMessage.Action action, Object data, final CompletionListener listener) {
        if (clientId == null) {
            fail(listener, new ErrorInfo("Unable to enter presence channel without clientId", 40012));
            return;
        }
        final PresenceMessage message;
        final List<PresenceListener> told;
        synchronized (Presence.class) {
            Map<String, Object> present = members(channelName);
            if (action == PresenceMessage.Action.leave) {
                if (!present.containsKey(clientId)) {
                    succeed(listener);
                    return;
                }
                Object last = present.remove(clientId);
                message = new PresenceMessage(action, clientId, data != null ? data : last);
            } else {
                if (!present.containsKey(clientId)) {
                    action = PresenceMessage.Action.enter;
                }
                present.put(clientId, data);
                message = new PresenceMessage(action, clientId, data);
            }
            told = new ArrayList<>(listeners(channelName));
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (PresenceListener subscriber : told) {
                    subscriber.onPresenceMessage(message);
                }
            }
        });
        succeed(listener);
    }

    static void succeed(final CompletionListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private static void fail(final CompletionListener listener, final ErrorInfo reason) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(reason);
            }
        });
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static Map<String, Object> members(String channelName) {
        Map<String, Object> present = members.get(channelName);
        if (present == null) {
            present = new LinkedHashMap<>();
            members.put(channelName, present);
        }
        return present;
    }

    private static List<PresenceListener> listeners(String channelName) {
        List<PresenceListener> list = subscribers.get(channelName);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(channelName, list);
        }
        return list;
    }
}

package app.streams;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.firestore.streamhandler.SnapshotsInSyncStreamHandler;

/**
 * Wraps one action on an event sink as a Runnable so it can be posted to run later. The kind field
 * selects the action.
 */
public final class EventSinkTask implements Runnable {

    public final int kind;
    public final EventChannel.EventSink sink;

    public EventSinkTask(EventChannel.EventSink sink, int kind) {
        this.kind = kind;
        this.sink=sink;
    }

    @Override
    public final void run() {
        // kind 0 hands the sink to the snapshots-in-sync handler, any other kind ends the stream
        switch (kind) {
            case 0:
                SnapshotsInSyncStreamHandler.a(sink);
                return;
            default:
                sink.endOfStream();
                return;
        }
    }
}

// Stand-in for io.flutter.plugins.firebase.firestore.streamhandler.SnapshotsInSyncStreamHandler of the
// cloud_firestore Flutter plugin: a(sink) is its snapshots-in-sync event, sent to the Dart side as an empty
// event on the sink.
package io.flutter.plugins.firebase.firestore.streamhandler;

import io.flutter.plugin.common.EventChannel;

public class SnapshotsInSyncStreamHandler {

    public static void a(EventChannel.EventSink events) {
        events.success(null);
    }
}

// Stand-in for io.flutter.plugin.common.EventChannel of the Flutter embedding: the event sink type the app's
// EventSinkTask uses.
package io.flutter.plugin.common;

public final class EventChannel {

    public interface EventSink {
        void success(Object event);

        void endOfStream();
    }
}

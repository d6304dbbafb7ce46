// Stand-in for io.flutter.embedding.engine.FlutterEngine of the Flutter embedding (an engine: its native
// library can't load here). It holds a Dart executor that records what it runs.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}

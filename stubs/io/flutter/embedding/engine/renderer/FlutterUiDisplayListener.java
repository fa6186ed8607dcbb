package io.flutter.embedding.engine.renderer;

/** Stand-in for the Flutter renderer's "Flutter UI displayed" listener. */
public interface FlutterUiDisplayListener {
    // The engine no longer shows a frame.
    void onFlutterUiNoLongerDisplayed();

    // The engine shows a frame.
    void onFlutterUiDisplayed();
}

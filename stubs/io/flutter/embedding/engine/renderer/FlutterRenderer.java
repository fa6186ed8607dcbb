package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * Stand-in for the Flutter renderer: flutterJNI, the engine below; isDisplayingFlutterUi, true once
 * the engine shows a frame.
 */
public final class FlutterRenderer {
    public final FlutterJNI flutterJNI;
    public boolean isDisplayingFlutterUi;

    public FlutterRenderer(FlutterJNI engine) {
        this.flutterJNI = engine;
        engine.addIsDisplayingFlutterUiListener(new FlutterUiDisplayListener() {
            @Override
            public void onFlutterUiNoLongerDisplayed() {
                isDisplayingFlutterUi = false;
            }

            @Override
            public void onFlutterUiDisplayed() {
                isDisplayingFlutterUi = true;
            }
        });
    }
}

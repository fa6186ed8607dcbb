/*
 * Completes one async surface redraw request: SurfaceCallbackAdapter builds one of these per
 * request and registers it with the renderer's JNI layer, or calls it at once when Flutter UI is
 * already showing.
 */
package app.render;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

/**
 * One-shot listener: when onFlutterUiDisplayed() fires it runs the callback, then unregisters itself
 * from the owner's renderer.
 */
public final class FrameReadyListener implements FlutterUiDisplayListener {
    public final Runnable callback;
    public final SurfaceCallbackAdapter owner;

    public FrameReadyListener(SurfaceCallbackAdapter surfaceCallbackAdapter, Runnable runnable) {
        this.owner = surfaceCallbackAdapter;
        this.callback = runnable;
    }

    @Override
    public final void onFlutterUiNoLongerDisplayed() {
    }

    @Override
    public final void onFlutterUiDisplayed() {
        this.callback.run();
        // Read from the owner at fire time because that field can change; if it is null by then,
        // the callback has still run but nothing is unregistered.
        FlutterRenderer renderer = this.owner.renderer;
        if (renderer != null) {
            renderer.flutterJNI.removeIsDisplayingFlutterUiListener(this);
        }
    }
}

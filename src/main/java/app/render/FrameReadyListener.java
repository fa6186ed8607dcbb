package app.render;

import io.flutter.embedding.engine.renderer.i_2;
import io.flutter.embedding.engine.renderer.j_2;

/**
 * One-shot listener: when b() fires it runs the callback, then unregisters itself from the owner's
 * renderer.
 */
public final class FrameReadyListener implements j_2 {
    public final Runnable callback;
    public final SurfaceCallbackAdapter owner;

    public FrameReadyListener(SurfaceCallbackAdapter surfaceCallbackAdapter, Runnable runnable) {
        this.owner = surfaceCallbackAdapter;
        this.callback = runnable;
    }

    @Override // io.flutter.embedding.engine.renderer.j_2
    public final void a() {
    }

    @Override // io.flutter.embedding.engine.renderer.j_2
    public final void b() {
        this.callback.run();
        i_2 renderer = this.owner.renderer;
        if (renderer != null) {
            // Removal goes through the owner's current renderer; when that is null, the listener
            // is not removed.
            renderer.a.removeIsDisplayingFlutterUiListener(this);
        }
    }
}

/*
 * Bridges Android SurfaceHolder callbacks to Flutter: create, change and destroy events pass
 * straight to a SurfaceEventSink. Async redraw requests finish only after the Flutter renderer
 * shows UI, through a FrameReadyListener that later reads this object's renderer field to detach
 * itself.
 */
package app.render;

import android.view.SurfaceHolder;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.renderer.RendererTask;
import tasks.SurfaceTask;

public final class SurfaceCallbackAdapter implements SurfaceHolder.Callback2 {
    public final SurfaceEventSink eventSink;
    /**
     * Left non-final and nullable; a null value makes async redraw requests return early.
     */
    public FlutterRenderer renderer;
    public final RenderTarget target;
    public final SurfaceTask task;

    public SurfaceCallbackAdapter(SurfaceEventSink surfaceEventSink, RenderTarget renderTarget, FlutterRenderer renderer) {
        new RendererTask(3, this);
        this.task = new SurfaceTask(22, this);
        this.eventSink = surfaceEventSink;
        this.renderer = renderer;
        this.target = renderTarget;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.eventSink.surfaceChanged(surfaceHolder, format, width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.eventSink.surfaceCreated(surfaceHolder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.eventSink.surfaceDestroyed(surfaceHolder);
    }

    /**
     * Sync redraw requests are ignored; only the async form waits for a frame.
     */
    @Override
    public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceRedrawNeededAsync(SurfaceHolder surfaceHolder, Runnable runnable) {
        // Copied to a local so the null check and the later uses see the same renderer. When it is
        // null, the runnable is never run.
        FlutterRenderer renderer = this.renderer;
        if (renderer == null) {
            return;
        }
        FrameReadyListener listener = new FrameReadyListener(this, runnable);

        // The listener is added before isDisplayingFlutterUi is checked, so when onFlutterUiDisplayed()
        // runs at once it finds and removes itself.
        renderer.flutterJNI.addIsDisplayingFlutterUiListener(listener);

        if (renderer.isDisplayingFlutterUi) {
            listener.onFlutterUiDisplayed();
        }
    }
}

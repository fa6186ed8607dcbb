package app.render;

import android.view.SurfaceHolder;

/** Receives the surface's created, changed and destroyed events. */
public interface SurfaceEventSink extends SurfaceHolder.Callback {
}

package io.flutter.embedding.engine.renderer;

/** Stand-in for a Flutter renderer task that SurfaceCallbackAdapter makes and drops. */
public final class RendererTask {
    public RendererTask(int id, Object owner) {
    }
}

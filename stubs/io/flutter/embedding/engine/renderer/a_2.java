package io.flutter.embedding.engine.renderer;

/** Stand-in for a Flutter renderer task that SurfaceCallbackAdapter makes and drops. */
public final class a_2 {
    public a_2(int id, Object owner) {
    }
}

package io.flutter.embedding.engine.renderer;

/** Stand-in for the Flutter renderer's "Flutter UI displayed" listener. */
public interface j_2 {
    // The engine no longer shows a frame.
    void a();

    // The engine shows a frame.
    void b();
}

package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for the Flutter renderer: a, the engine below; c, true once the engine shows a frame. */
public final class i_2 {
    public final FlutterJNI a;
    public boolean c;

    public i_2(FlutterJNI engine) {
        this.a = engine;
        engine.addIsDisplayingFlutterUiListener(new j_2() {
            @Override
            public void a() {
                c = false;
            }

            @Override
            public void b() {
                c = true;
            }
        });
    }
}

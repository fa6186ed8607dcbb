package io.flutter.embedding.engine;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in for the Flutter engine, which no registry serves. No Dart runs: the Dart side of a
 * channel is a handler that the example or a test sets; it gets what the app sends and computes the
 * answer, and handlePlatformMessage sends from it to the app. showFrame plays the engine showing a
 * frame.
 */
public final class FlutterJNI {
    private final List<FlutterUiDisplayListener> uiListeners = new ArrayList<>();
    private final Map<String, BiConsumer<ByteBuffer, Consumer<ByteBuffer>>> dartHandlers = new HashMap<>();
    private final Map<String, BiConsumer<ByteBuffer, Consumer<ByteBuffer>>> platformHandlers = new HashMap<>();

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        uiListeners.add(listener);
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        uiListeners.remove(listener);
    }

    public void showFrame() {
        for (FlutterUiDisplayListener listener : new ArrayList<>(uiListeners)) {
            listener.onFlutterUiDisplayed();
        }
    }

    public void setDartHandler(String channel, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler) {
        dartHandlers.put(channel, handler);
    }

    public void setPlatformMessageHandler(String channel, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler) {
        platformHandlers.put(channel, handler);
    }

    // From the app to the Dart side; an empty reply when no handler listens there.
    public void dispatchPlatformMessage(String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
        deliver(dartHandlers, channel, message, reply);
    }

    // From the Dart side to the app.
    public void handlePlatformMessage(String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
        deliver(platformHandlers, channel, message, reply);
    }

    private static void deliver(Map<String, BiConsumer<ByteBuffer, Consumer<ByteBuffer>>> handlers, String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
        BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler = handlers.get(channel);
        if (handler == null) {
            reply.accept(null);
        } else {
            handler.accept(message, reply);
        }
    }
}

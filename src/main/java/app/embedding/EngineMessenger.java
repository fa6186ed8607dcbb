package app.embedding;

import app.messaging.Messenger;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The app's side of the engine: what it sends goes to the engine, and what the engine delivers goes
 * to the handler set for that channel.
 */
public final class EngineMessenger implements Messenger {
    public final FlutterJNI engine;

    public EngineMessenger(FlutterJNI engine) {
        this.engine = engine;
    }

    @Override
    public void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
        engine.dispatchPlatformMessage(channel, message, reply);
    }

    @Override
    public void setMessageHandler(String channel, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler) {
        engine.setPlatformMessageHandler(channel, handler);
    }
}

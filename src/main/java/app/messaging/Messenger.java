package app.messaging;

import java.nio.ByteBuffer;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Carries encoded messages on named channels between the app and the engine. */
public interface Messenger {
    // The reply gets the answer's bytes, or null when nothing answered.
    void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply);

    // The handler gets each message that arrives on the channel and the reply to answer it with.
    void setMessageHandler(String channel, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler);
}

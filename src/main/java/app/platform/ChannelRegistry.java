/*
 * Wraps one JSON-coded MessageChannel. The constructor chosen sets the channel name:
 * "flutter/system" for an EngineMessenger and "flutter/keyevent" for a Messenger.
 */
package app.platform;

import app.channels.MessageChannel;
import app.embedding.EngineMessenger;
import app.messaging.JsonCodec;
import app.messaging.Messenger;

public final class ChannelRegistry {
    public final MessageChannel channel;

    public ChannelRegistry(EngineMessenger messenger) {
        channel = new MessageChannel(messenger, "flutter/system", JsonCodec.INSTANCE, null);
    }

    public ChannelRegistry(Messenger messenger) {
        channel = new MessageChannel(messenger, "flutter/keyevent", JsonCodec.INSTANCE, null);
    }
}

package app.messaging;

/** Receives the decoded reply to a message sent on a channel; null when there was none. */
public interface ReplyCallback {
    void handleKeyReply(Object message);
}

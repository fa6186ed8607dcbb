/*
 * Binds one named channel on a messenger to the JSON codec. Outgoing values are encoded and sent,
 * and their replies are decoded for the caller. Incoming calls are decoded to a JSON object and
 * handed to the method handler as an invocation carrying the method name. The handler's answer is
 * then encoded back through the reply function the messenger supplied.
 */
package app.channels;

import app.messaging.JsonCodec;
import app.messaging.Messenger;
import app.messaging.MethodHandler;
import app.messaging.MethodInvocation;
import app.messaging.ReplyCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A named channel on a messenger. Method calls arrive as {"method": name, "args": ...} and are
 * answered as [result] on success, [code, message, details] on error and an empty reply when not
 * implemented.
 */
public final class MessageChannel {
    public final Messenger messenger;
    public final String name;
    public final JsonCodec codec;

    public MessageChannel(Messenger messenger, String name, JsonCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyCallback callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> {
            // Only when a callback was given is the reply decoded, so a null callback skips
            // decoding entirely.
            if (callback != null) {
                callback.handleKeyReply(codec.decodeMessage(reply));
            }
        });
    }

    public void setMethodHandler(MethodHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            // optString with a null default leaves the method null when the call has no "method"
            // key.
            JSONObject call = (JSONObject) codec.decodeMessage(message);
            handler.handleMethodCall(new MethodInvocation(call.optString("method", null)), new MethodHandler.MethodResult() {
                @Override
                public void success(Object result) {
                    // JSONObject.wrap turns a null result into JSON null, so the caller sees
                    // [null] rather than an empty array.
                    reply.accept(codec.encodeMessage(new JSONArray().put(JSONObject.wrap(result))));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.accept(codec.encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(details))));
                }

                @Override
                public void notImplemented() {
                    // A null reply decodes to null on the caller's side, so a call such as
                    // scanTwice in the tests reads back as "null".
                    reply.accept(null);
                }
            });
        });
    }
}

/*
 * Converts values to and from UTF-8 JSON bytes held in direct byte buffers, for both the channels
 * and the tests.
 */
package app.messaging;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Encodes a message as UTF-8 JSON and back; null stays null. */
public final class JsonCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        Object value = JSONObject.wrap(message);
        // A bare string is quoted, so that it decodes as a string again.
        String json = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        // After put, the position sits at the end; rewinding lets the reader see all the bytes
        // instead of none.
        buffer.rewind();
        return buffer;
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Reads only the remaining bytes and advances the buffer's position, so decoding the same
        // buffer again would find no bytes.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            JSONTokener tokener = new JSONTokener(new String(bytes, StandardCharsets.UTF_8));
            Object value = tokener.nextValue();
            // Text after the first value, as in "1 2", is rejected instead of being ignored.
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}

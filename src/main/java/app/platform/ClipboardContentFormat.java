/*
 * Maps a MIME type string to the only clipboard format, PLAIN_TEXT, and throws
 * NoSuchFieldException for any other input, including null.
 */
package app.platform;

import app.util.Strings;

public enum ClipboardContentFormat {
    PLAIN_TEXT;

    // Every format is matched against the "text/plain" MIME type.
    public static ClipboardContentFormat fromMimeType(String str) throws NoSuchFieldException {
        for (ClipboardContentFormat clipboardContentFormat : values()) {
            if ("text/plain".equals(str)) {
                return clipboardContentFormat;
            }
        }
        // Example: "text/html" fails the check on every pass and ends here with that string in the
        // message.
        throw new NoSuchFieldException(Strings.concat("No such ClipboardContentFormat: ", str));
    }
}

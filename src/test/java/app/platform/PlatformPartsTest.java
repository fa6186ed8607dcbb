/*
 * Plain unit tests for three platform pieces: the surface callback adapter, the key code table and
 * the clipboard format lookup. The adapter must forward surface events to its sink and hold a
 * redraw callback until the engine shows a frame. The key table must map scan codes to physical
 * keys and list its modifier groups in a fixed order.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.SurfaceHolder;

import app.render.KeyCodeMap;
import app.render.SurfaceCallbackAdapter;
import app.render.SurfaceEventSink;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PlatformPartsTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records each surface event as text, so order and sizes can be compared as one list.
     */
    private final SurfaceEventSink sink = new SurfaceEventSink() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            events.add("created");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            events.add("changed " + width + "x" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            events.add("destroyed");
        }
    };

    @Test
    public void surfaceEventsReachTheSinkAndRedrawWaitsForAFrame() {
        FlutterJNI engine = new FlutterJNI();
        // Null holders are enough, because the sink never reads them.
        SurfaceCallbackAdapter adapter = new SurfaceCallbackAdapter(sink, null, new FlutterRenderer(engine));
        adapter.surfaceCreated(null);
        adapter.surfaceChanged(null, 1, 640, 480);
        adapter.surfaceDestroyed(null);

        // The redraw callback must not run before any frame has shown.
        adapter.surfaceRedrawNeededAsync(null, () -> events.add("redrawn"));
        assertEquals(List.of("created", "changed 640x480", "destroyed"), events);
        engine.showFrame();
        // A second frame must not run the callback again; it is expected exactly once.
        engine.showFrame();
        assertEquals("redrawn", events.get(3));
        assertEquals(4, events.size());

        // Once a frame shows, the callback runs at once; without a renderer, never.
        adapter.surfaceRedrawNeededAsync(null, () -> events.add("at once"));
        assertEquals("at once", events.get(4));
        // Another frame first, so the only thing keeping the last callback from running is the
        // cleared renderer.
        engine.showFrame();
        adapter.renderer = null;
        adapter.surfaceRedrawNeededAsync(null, () -> events.add("never"));
        assertEquals(5, events.size());
    }

    @Test
    public void keyTableMapsScanCodesAndModifierGroups() {
        assertEquals(Long.valueOf(458756L), KeyCodeMap.scanCodeToPhysical.get(30L));
        assertEquals(Long.valueOf(392961L), KeyCodeMap.scanCodeToPhysical.get(256L));
        // Scan codes 256 and 288 must map to the same physical key.
        assertEquals(Long.valueOf(392961L), KeyCodeMap.scanCodeToPhysical.get(288L));
        assertEquals(3, KeyCodeMap.keyGroups.length);
        // Expected mask and first physical key for each of the three groups, in table order.
        int[] masks = {4096, 1, 2};
        long[] firstKeys = {458976L, 458977L, 458978L};
        for (int i = 0; i < 3; i++) {
            assertEquals(masks[i], KeyCodeMap.keyGroups[i].mask);
            assertEquals(firstKeys[i], KeyCodeMap.keyGroups[i].keys[0].physicalKey);
        }
    }

    @Test
    public void clipboardFormatAcceptsOnlyPlainText() throws Exception {
        assertSame(ClipboardContentFormat.PLAIN_TEXT, ClipboardContentFormat.fromMimeType("text/plain"));
        // Any other type, and null, must throw NoSuchFieldException whose message ends with the
        // given type, so null shows as "null".
        for (String mimeType : new String[] {"text/html", null}) {
            try {
                ClipboardContentFormat.fromMimeType(mimeType);
                fail();
            } catch (NoSuchFieldException e) {
                assertEquals("No such ClipboardContentFormat: " + mimeType, e.getMessage());
            }
        }
    }
}

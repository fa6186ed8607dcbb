/*
 * Drives MainActivity under Robolectric, with a ScannerDevice bound for the scanner package and
 * one recording Dart handler on the scanner, system and key event channels. Each test plays the
 * Dart side by delivering a scanner command to the engine and reading the decoded reply. It also
 * checks what the app sent to the Dart side. Replies are compared as strings: "[value]" for
 * success, a three-element array for an error and "null" when the command is not implemented.
 */
package com.lyhuadu.hd_wms_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import com.xcheng.scanner.ScannerDevice;

import app.messaging.JsonCodec;
import app.scanner.ipc.IScanner;
import app.scanner.ipc.ScannerBinding;
import app.scanner.ipc.ScannerProxy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final JsonCodec codec = JsonCodec.INSTANCE;
    /**
     * Every message the app sent on any of the three channels, decoded, in arrival order.
     */
    private final List<Object> toDart = new ArrayList<>();
    /**
     * Key codes that reached the view's key listener, that is, keys given default handling.
     */
    private final List<Integer> defaultHandled = new ArrayList<>();
    private Application application;
    private MainActivity activity;
    private ScannerDevice scanner;
    /**
     * What the Dart handler answers with; it starts null, which encodes to a null reply.
     */
    private Object keyReply;

    @Before
    public void setUp() {
        // The binding is static and outlives each test, so it is cleared before each activity
        // starts.
        ScannerBinding.scanner = null;
        ScannerBinding.resultListener = null;
        application = RuntimeEnvironment.getApplication();
        scanner = new ScannerDevice(7);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage("com.xcheng.scanner"), new ComponentName("com.xcheng.scanner", "Scanner"), scanner);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String channel : new String[] {"xc_scanner", "flutter/system", "flutter/keyevent"}) {
            // One handler serves all three channels and reads keyReply as each message arrives, so
            // changing it between key events changes the answer.
            activity.engine.setDartHandler(channel, (message, reply) -> {
                toDart.add(codec.decodeMessage(message));
                reply.accept(codec.encodeMessage(keyReply));
            });
        }
    }

    // Plays the Dart side calling a scanner command; answers the decoded reply.
    private String call(String method) {
        // Stays "no reply" if the reply callback never runs; a null reply gives "null" instead.
        Object[] answer = {"no reply"};
        activity.engine.handlePlatformMessage("xc_scanner", codec.encodeMessage(new JSONObject(Map.of("method", method))),
                reply -> answer[0] = codec.decodeMessage(reply));
        // Runs posted work, such as scan results sent from the UI thread, before the answer is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(answer[0]);
    }

    @Test
    public void scannerCommandsAnswerThroughTheChannel() {
        assertEquals("[true]", call("initScanner"));
        // Binding must have ended with a callback registered on the device.
        assertTrue(scanner.callback != null);
        assertEquals("[true]", call("startScan"));
        assertTrue(scanner.scanning);
        assertEquals("[true]", call("stopScan"));
        assertFalse(scanner.scanning);
        // getLicenseState answers with the device's version, 7 here.
        assertEquals("[7]", call("getLicenseState"));
        call("startScan");
        // activateLicense must also leave the running scan stopped.
        assertEquals("[true]", call("activateLicense"));
        assertFalse(scanner.scanning);
        // A scanner that fails to start or stop a scan is reported, not told success.
        IScanner bound = ScannerBinding.scanner;
        // A binder that throws on every transaction; its message comes back in the error reply.
        ScannerBinding.scanner = new ScannerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new RemoteException("scanner gone");
            }
        });
        // Error replies read [code, message, details], with details null here.
        assertEquals("[\"SCANNER_ERROR\",\"scanner gone\",null]", call("startScan"));
        assertEquals("[\"SCANNER_ERROR\",\"scanner gone\",null]", call("stopScan"));
        // The real binding is restored so that deInitScanner unbinds the connection initScanner
        // made.
        ScannerBinding.scanner = bound;
        assertEquals("[true]", call("deInitScanner"));
        // Exactly one connection must have been unbound.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());

        // With no scanner bound, commands still succeed and the version is 0.
        assertEquals("[true]", call("startScan"));
        assertEquals("[0]", call("getLicenseState"));
        // scanTwice is not a command, so the answer is not implemented and the reply is null.
        assertEquals("null", call("scanTwice"));
        // Android refuses to unbind a connection that is not bound.
        shadowOf(application).setUnbindServiceShouldThrowIllegalArgument(true);
        // The refused unbind comes back as SCANNER_ERROR with a null message.
        assertEquals("[\"SCANNER_ERROR\",null,null]", call("deInitScanner"));
    }

    @Test
    public void barcodeReadByScannerReachesDartSide() {
        // The device yields this barcode when a scan starts.
        scanner.barcode = "6901234567892";
        call("initScanner");
        assertEquals("[true]", call("startScan"));
        // The scan pushed exactly one message to the Dart side: onScanResult with the barcode as
        // args.
        assertEquals(1, toDart.size());
        assertEquals("onScanResult", ((JSONObject) toDart.get(0)).optString("method"));
        assertEquals("6901234567892", ((JSONObject) toDart.get(0)).optString("args"));

        // Without a listener the result is dropped, and the scanner's call still succeeds.
        ScannerBinding.resultListener = null;
        assertEquals("[true]", call("startScan"));
        // Still one message, so the second barcode was not sent.
        assertEquals(1, toDart.size());
    }

    @Test
    public void keysNotHandledByDartSideGetDefaultHandling() {
        // A focusable view gives default key dispatch a target, and its listener records each key
        // that reaches it.
        View view = new View(activity);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> defaultHandled.add(keyCode));
        activity.setContentView(view);
        view.requestFocus();
        // Idles the looper so focus settles before any key is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // A handled reply keeps key A from default handling.
        keyReply = new JSONObject(Map.of("handled", true));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        JSONObject sent = (JSONObject) toDart.get(0);
        assertEquals("keydown", sent.optString("type"));
        assertEquals(KeyEvent.KEYCODE_A, sent.optInt("keyCode"));
        assertTrue(defaultHandled.isEmpty());

        // A false reply, a reply without "handled" and no reply at all each count as unhandled, so
        // B, C and D must reach the view.
        keyReply = new JSONObject(Map.of("handled", false));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        keyReply = new JSONObject(Map.of("other", true));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
        keyReply = null;
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_D));
        // The fourth message is the key-up for D and is sent with type keyup.
        assertEquals("keyup", ((JSONObject) toDart.get(3)).optString("type"));
        assertEquals(List.of(KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D), defaultHandled);
    }

    @Test
    public void trimMemorySendsMemoryPressure() {
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // Exactly one message reached the Dart side, and it is the memoryPressure message.
        assertEquals("[{\"type\":\"memoryPressure\"}]", toDart.toString());
    }
}

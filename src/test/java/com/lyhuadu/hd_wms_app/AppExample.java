/*
 * Runs the app end to end under Robolectric and prints the traffic: each scanner command the Dart
 * side sends, each reply, and each message the app pushes to the engine. bindService for the
 * scanner package connects to a ScannerDevice that yields a fixed barcode. Nothing is asserted;
 * the output shows the order of calls and replies.
 */
package com.lyhuadu.hd_wms_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.xcheng.scanner.ScannerDevice;

import app.messaging.JsonCodec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The example: starts the app with the scanner stand-in behind bindService, and plays the Dart side
 * on the engine stand-in. Run it with: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    private final JsonCodec codec = JsonCodec.INSTANCE;
    private MainActivity activity;

    private void call(String method) {
        activity.engine.handlePlatformMessage("xc_scanner", codec.encodeMessage(new JSONObject(Map.of("method", method))),
                reply -> System.out.println("Dart <- reply to " + method + ": " + codec.decodeMessage(reply)));
        // Idling the main looper runs work posted during the call, such as a scan result sent from
        // the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        ScannerDevice scanner = new ScannerDevice(3);
        scanner.barcode = "6901234567892";
        // Makes bindService for an intent with the scanner package connect to this ScannerDevice
        // binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage("com.xcheng.scanner"), new ComponentName("com.xcheng.scanner", "Scanner"), scanner);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String channel : new String[] {"xc_scanner", "flutter/keyevent", "flutter/system"}) {
            activity.engine.setDartHandler(channel, (message, reply) -> {
                System.out.println("Dart <- " + channel + ": " + codec.decodeMessage(message));
                // Key events are answered as handled, so no default key handling follows; the
                // other channels get a null reply.
                reply.accept(codec.encodeMessage(channel.equals("flutter/keyevent") ? new JSONObject(Map.of("handled", true)) : null));
            });
        }
        // initScanner comes first, so startScan reaches the bound device and its barcode is pushed
        // to the Dart side.
        for (String method : new String[] {"initScanner", "startScan", "getLicenseState", "openDoor", "deInitScanner"}) {
            System.out.println("Dart -> " + method);
            call(method);
        }
        System.out.println("key pressed: A");
        // One key-down; the handler above replies handled, so onHandled drops the event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
    }
}

/*
 * Starts the app's side of the engine bridge: onCreate builds the engine, its messenger and three
 * channels, and routes scanner commands to a ChannelHandler. initScanner and deInitScanner bind
 * and unbind the scanner service and set or clear the static ScannerBinding state that scan
 * results pass through. sendScanResult pushes each result to the Dart side. Key events go to the
 * Dart side first and get default handling only when the reply says they were not handled.
 */
package com.lyhuadu.hd_wms_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.channels.MessageChannel;
import app.embedding.EngineMessenger;
import app.messaging.JsonCodec;
import app.messaging.Messenger;
import app.platform.ChannelHandler;
import app.platform.ChannelRegistry;
import app.render.KeyEventCallback;
import app.scanner.ipc.ScannerBinding;
import app.scanner.ipc.ScannerServiceConnection;
import plugin.ScanResultListener;

import io.flutter.embedding.engine.FlutterJNI;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Map;

/** The start: joins the engine's channels to the scanner plug-in and the platform. */
public class MainActivity extends Activity implements KeyEventCallback {
    public FlutterJNI engine;
    public EngineMessenger messenger;
    public MessageChannel scannerChannel;
    public ChannelRegistry keyEventChannel;
    public ChannelRegistry systemChannel;
    public ScannerServiceConnection scannerConnection;
    // Key events sent to the Dart side whose reply has not come back yet, oldest first.
    private final ArrayDeque<KeyEvent> pendingKeyEvents = new ArrayDeque<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterJNI();
        messenger = new EngineMessenger(engine);
        scannerChannel = new MessageChannel(messenger, "xc_scanner", JsonCodec.INSTANCE, null);
        scannerChannel.setMethodHandler(new ChannelHandler(this));
        keyEventChannel = new ChannelRegistry((Messenger) messenger);
        systemChannel = new ChannelRegistry(messenger);
    }

    public void initScanner() {
        // The listener is set before binding, so results arriving through the new connection have
        // somewhere to go.
        ScannerBinding.resultListener = new ScanResultListener(this);
        scannerConnection = new ScannerServiceConnection();
        // Binds by package alone; BIND_AUTO_CREATE starts the service if it is not running.
        bindService(new Intent().setPackage("com.xcheng.scanner"), scannerConnection, Context.BIND_AUTO_CREATE);
    }

    public void deInitScanner() {
        // Unbinding comes first: if Android refuses and throws, the fields below are left
        // unchanged.
        unbindService(scannerConnection);
        scannerConnection = null;
        ScannerBinding.scanner = null;
        ScannerBinding.resultListener = null;
    }

    public void sendScanResult(String result) {
        // No reply callback is given. Map.of rejects null values, so a null result throws here.
        scannerChannel.send(new JSONObject(Map.of("method", "onScanResult", "args", result)), null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Queued before sending, so onHandled finds the event even when the reply arrives during
        // send itself.
        pendingKeyEvents.add(event);
        keyEventChannel.channel.send(new JSONObject(Map.of(
                "type", event.getAction() == KeyEvent.ACTION_DOWN ? "keydown" : "keyup",
                "keymap", "android",
                "keyCode", event.getKeyCode(),
                "scanCode", event.getScanCode(),
                "metaState", event.getMetaState())),
                new ChannelHandler(new ChannelHandler(this)));
        // Always consumed at once; any default handling happens later, from onHandled.
        return true;
    }

    @Override
    public void onHandled(boolean handled) {
        // Replies are matched to events by order alone, so they must come back in the order the
        // events were sent.
        KeyEvent event = pendingKeyEvents.poll();
        if (!handled) {
            // Calls Activity's dispatch directly, because this class's override would send the
            // event to the Dart side again.
            super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every trim level sends the same message, and no reply is expected.
        systemChannel.channel.send(new JSONObject(Map.of("type", "memoryPressure")), null);
    }
}

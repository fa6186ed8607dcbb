/*
 * Routes platform method-channel calls by name to scanner actions on the host activity and the
 * shared ScannerBinding.scanner, and unpacks key-event replies. handleMethodCall replies TRUE for
 * the setup and scan commands, an int for the license state, notImplemented for unknown or null
 * names, and SCANNER_ERROR when a step throws inside the try. handleKeyReply reads a JSON
 * "handled" flag and passes it to the KeyEventCallback held by the handler stored in activity.
 */
package app.platform;

import android.os.RemoteException;
import android.util.Log;

import com.lyhuadu.hd_wms_app.MainActivity;

import app.messaging.MethodHandler;
import app.messaging.MethodInvocation;
import app.messaging.ReplyCallback;
import app.render.KeyEventCallback;
import app.scanner.ipc.IScanner;
import app.scanner.ipc.ScannerBinding;
import app.scanner.ipc.ScannerProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity field serves both roles, and each method casts it to a different type.
 */
public final class ChannelHandler implements MethodHandler, ReplyCallback {
    public final Object activity;

    public ChannelHandler(Object activity) {
        this.activity = activity;
    }

    @Override
    public void handleMethodCall(MethodInvocation call, MethodResult result) {
        // This cast runs before the try, so a non-MainActivity value throws ClassCastException out
        // of the method and no reply is sent.
        MainActivity mainActivity = (MainActivity) activity;
        String method = call.method;
        try {
            if (method != null) {
                switch (method) {
                    case "initScanner":
                        mainActivity.initScanner();
                        result.success(Boolean.TRUE);
                        return;
                    case "deInitScanner":
                        mainActivity.deInitScanner();
                        result.success(Boolean.TRUE);
                        return;
                    case "startScan":
                        // Scanner commands reply TRUE even when no scanner is bound. A failed start or
                        // stop reaches the catch below and replies SCANNER_ERROR.
                        IScanner scanner = ScannerBinding.scanner;
                        if (scanner != null) {
                            ((ScannerProxy) scanner).startScan();
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "stopScan":
                        IScanner scanner2 = ScannerBinding.scanner;
                        if (scanner2 != null) {
                            ((ScannerProxy) scanner2).stopScan();
                        }
                        result.success(Boolean.TRUE);
                        return;
                    // activateLicense calls reset on the bound scanner. A RemoteException is only
                    // printed, so the reply is TRUE either way, unlike startScan, whose failures
                    // reach the outer catch.
                    case "activateLicense":
                        IScanner scanner3 = ScannerBinding.scanner;
                        if (scanner3 != null) {
                            try {
                                ((ScannerProxy) scanner3).reset();
                            } catch (RemoteException e3) {
                                e3.printStackTrace();
                            }
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "getLicenseState":
                        IScanner scanner4 = ScannerBinding.scanner;
                        // With no scanner bound, or when the remote call fails, the reply stays 0.
                        int version = 0;
                        if (scanner4 != null) {
                            try {
                                version = ((ScannerProxy) scanner4).getVersion();
                            } catch (RemoteException e4) {
                                e4.printStackTrace();
                            }
                        }
                        result.success(version);
                        return;
                    default:
                        break;
                }
            }
            // Reached for a null method name or any name without a case, because each handled case
            // returns early.
            result.notImplemented();
        } catch (Exception e) {
            Log.e("XcScanner", "MethodChannel error: " + method + ", " + e.getMessage());
            // The code string is fixed. The message comes from the exception and may be null.
            result.error("SCANNER_ERROR", e.getMessage(), null);
        }
    }

    @Override
    public void handleKeyReply(Object message) {
        // Here activity is cast to ChannelHandler, and that handler's own activity field must be a
        // KeyEventCallback.
        ChannelHandler handler = (ChannelHandler) activity;
        // A missing or malformed reply counts as "not handled".
        boolean handled = false;
        if (message != null) {
            try {
                handled = ((JSONObject) message).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventCallback) handler.activity).onHandled(handled);
    }
}

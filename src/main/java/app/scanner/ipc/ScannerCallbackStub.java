/*
 * Binder endpoint that a scanner service calls with scan results. Transaction 1 carries one
 * string, which is handed to the UI thread as a ScanResultTask when a ScanResultListener is
 * registered in ScannerBinding.
 */
package app.scanner.ipc;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.tasks.ScanResultTask;
import plugin.ScanResultListener;

public final class ScannerCallbackStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            // Interface descriptor query
            if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.xcheng.scanner.IScannerCallBack");
            return true;
        }
        // Throws SecurityException if the caller's token differs from this descriptor, before any
        // data is read.
        data.enforceInterface("com.xcheng.scanner.IScannerCallBack");
        String result = data.readString();
        Log.d("XcBarcodeScanner", "init registerCallback XcBarcodeScanner.scannerResult is null=" + (ScannerBinding.resultListener == null));
        ScanResultListener resultListener = ScannerBinding.resultListener;
        if (resultListener != null) {
            Activity activity = resultListener.activity;
            // Binder calls arrive on a binder thread, so the result is posted to the listener
            // activity's UI thread.
            activity.runOnUiThread(new ScanResultTask(2, result, activity));
        }
        // Written even when no listener is set, so the caller sees a normal return and the result
        // is dropped.
        reply.writeNoException();
        return true;
    }
}

/*
 * Handles binding to the scanner service. On connect it wraps the binder as an IScanner, stores it
 * in ScannerBinding.scanner, and registers a new ScannerCallbackStub so results flow back; on
 * disconnect it clears the stored scanner.
 */
package app.scanner.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class ScannerServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        IScanner scanner;
        if (binder == null) {
            scanner = null;
        } else {
            // A binder from the same process returns its local IScanner; otherwise a ScannerProxy
            // wraps the remote binder.
            IInterface localInterface = binder.queryLocalInterface("com.xcheng.scanner.IScanner");
            if (!(localInterface instanceof IScanner)) {
                scanner = new ScannerProxy(binder);
            } else {
                scanner = (IScanner) localInterface;
            }
        }

        ScannerBinding.scanner = scanner;
        try {
            ScannerCallbackStub scannerCallbackStub = new ScannerCallbackStub();
            // Attaching the descriptor lets queryLocalInterface on this stub return the stub
            // itself for in-process callers.
            scannerCallbackStub.attachInterface(scannerCallbackStub, "com.xcheng.scanner.IScannerCallBack");

            ((ScannerProxy) scanner).registerCallback(scannerCallbackStub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ScannerBinding.scanner = null;
    }
}

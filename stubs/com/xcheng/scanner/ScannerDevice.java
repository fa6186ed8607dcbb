package com.xcheng.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the scanner device's service, "com.xcheng.scanner.IScanner": 1 registers the
 * callback, 6 starts a scan, 7 stops it, 12 sets the mode, 31 answers the version, 32 resets. A
 * scan reads the barcode in front of the scanner, which the example or a test sets, and sends it to
 * the callback as code 1. It attaches no interface, so the app reaches it through its proxy.
 */
public final class ScannerDevice extends Binder {
    public final int version;
    public String barcode;
    public IBinder callback;
    public String mode;
    public boolean scanning;

    public ScannerDevice(int version) {
        this.version = version;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.xcheng.scanner.IScanner");
        switch (code) {
            case 1:
                callback = data.readStrongBinder();
                break;
            case 6:
                scanning = true;
                if (callback != null && barcode != null) {
                    sendResult(barcode);
                }
                break;
            case 7:
                scanning = false;
                break;
            case 12:
                mode = data.readString();
                break;
            case 31:
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            case 32:
                scanning = false;
                mode = null;
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    private void sendResult(String result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xcheng.scanner.IScannerCallBack");
            data.writeString(result);
            callback.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

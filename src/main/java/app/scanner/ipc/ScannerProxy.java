/*
 * Client-side proxy that turns IScanner method calls into Binder transactions on a remote object.
 * Each method takes two pooled parcels, writes the interface token plus any arguments, and calls
 * transact with its own code (1 register, 6 start, 7 stop, 12 mode, 31 version, 32 reset). It then
 * lets readException rethrow a service-side exception and recycles both parcels in finally, even
 * when the call throws.
 */
package app.scanner.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ScannerProxy implements IScanner {
    public final IBinder remote;

    public ScannerProxy(IBinder binder) {
        this.remote = binder;
    }

    public final void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xcheng.scanner.IScanner");
            // Flags 0 make this a two-way call, so the calling thread blocks until the service
            // replies.
            this.remote.transact(32, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.scanner.ipc.IScanner
    public final IBinder asBinder() {
        return this.remote;
    }

    public final int getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xcheng.scanner.IScanner");
            this.remote.transact(31, data, reply, 0);
            reply.readException();
            // The int is read only after readException, because the reply holds the status header
            // before the return value.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void registerCallback(ScannerCallbackStub scannerCallbackStub) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xcheng.scanner.IScanner");
            // Passes the stub as a live binder reference, through which the service can send
            // results back to ScannerCallbackStub.onTransact.
            data.writeStrongBinder(scannerCallbackStub);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xcheng.scanner.IScanner");
            // The mode argument is fixed to the string NONE; callers cannot choose another.
            data.writeString("NONE");
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void startScan() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xcheng.scanner.IScanner");
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void stopScan() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xcheng.scanner.IScanner");
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

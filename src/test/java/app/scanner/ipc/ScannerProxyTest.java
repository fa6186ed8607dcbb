/*
 * Checks ScannerProxy in both directions. Calls made through it must reach a ScannerDevice binder
 * and change its state. An exception the service writes to the reply parcel must be thrown again
 * on the caller's side.
 */
package app.scanner.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import com.xcheng.scanner.ScannerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerProxyTest {
    @Test
    public void callsReachTheScannerUnderTheirCodes() throws Exception {
        // The device is built with version 42, which getVersion must return.
        ScannerDevice device = new ScannerDevice(42);
        ScannerProxy proxy = new ScannerProxy(device);
        ScannerCallbackStub callback = new ScannerCallbackStub();
        proxy.registerCallback(callback);
        assertSame(callback, device.callback);
        // setMode takes no argument here and must leave the mode as "NONE"; reset later clears it
        // back to null.
        proxy.setMode();
        assertEquals("NONE", device.mode);
        proxy.startScan();
        assertEquals(true, device.scanning);
        proxy.stopScan();
        assertEquals(false, device.scanning);
        assertEquals(42, proxy.getVersion());
        proxy.reset();
        assertNull(device.mode);
    }

    @Test
    public void anExceptionWrittenByTheServiceIsRethrown() throws Exception {
        ScannerProxy proxy = new ScannerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // writeException stores the exception in the reply, and reading that reply in the
                // proxy must rethrow it with its message.
                reply.writeException(new IllegalStateException("scanner busy"));
                return true;
            }
        });
        try {
            proxy.getVersion();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("scanner busy", e.getMessage());
        }
    }
}

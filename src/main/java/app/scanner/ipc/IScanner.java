package app.scanner.ipc;

import android.os.IInterface;

/** The scanner service's interface, "com.xcheng.scanner.IScanner". */
public interface IScanner extends IInterface {
}

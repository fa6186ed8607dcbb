package app.scanner.ipc;

import plugin.ScanResultListener;

/** The bound scanner and where its results go; null when there is none. */
public final class ScannerBinding {
    public static IScanner scanner;
    public static ScanResultListener resultListener;
}

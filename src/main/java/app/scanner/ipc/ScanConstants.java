package app.scanner.ipc;

public final class ScanConstants {
    public static int status;
}

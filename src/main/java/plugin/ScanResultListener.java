package plugin;

import android.app.Activity;

/** Where scan results go: the activity that sends them to the Dart side. */
public final class ScanResultListener {
    public final Activity activity;

    public ScanResultListener(Activity activity) {
        this.activity = activity;
    }
}

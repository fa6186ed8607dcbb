package app.widget;

import android.widget.TextView;

/** The view that a typeface is for. */
public final class FontTarget {
    public final TextView host;

    public FontTarget(TextView host) {
        this.host = host;
    }
}

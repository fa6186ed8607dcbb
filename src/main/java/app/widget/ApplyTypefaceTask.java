package app.widget;

import android.graphics.Typeface;

import java.lang.ref.WeakReference;

/** Run on the host view: sets the typeface on the target's view, if the target is still there. */
public final class ApplyTypefaceTask implements Runnable {
    public final WeakReference targetRef;
    public final Typeface typeface;

    public ApplyTypefaceTask(WeakReference targetRef, Typeface typeface, int id, boolean flag) {
        this.targetRef = targetRef;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        FontTarget target = (FontTarget) targetRef.get();
        if (target != null) {
            target.host.setTypeface(typeface);
        }
    }
}

/*
 * Applies a typeface with a given weight and italic bit to a font target that is held only weakly.
 * scheduleOnMainThread posts a DispatchTask for this object to the main looper. applyTypeface
 * derives the typeface and posts an ApplyTypefaceTask to the target's host, and it returns early
 * if the target has already been collected.
 */
package app.platform;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import app.embedding.DispatchTask;
import app.widget.ApplyTypefaceTask;
import app.widget.FontTarget;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public final class FontTask {
    public final Object targetRef;
    public final int fontWeight;
    public final int fontStyle;

    public FontTask(int fontWeight, String name, double left, double top, double right, double bottom, int fontStyle, int flags, ByteBuffer buffer) {
        this.fontWeight = fontWeight;
        this.targetRef = name;
        this.fontStyle = fontStyle;
    }

    public FontTask(FontTarget target, int fontWeight, int fontStyle) {
        // The weak reference lets the target be collected before the typeface is ready.
        this.targetRef = new WeakReference(target);
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
    }

    public void scheduleOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(4, this));
    }

    public void applyTypeface(Typeface baseTypeface) {
        FontTarget target = (FontTarget) ((WeakReference) this.targetRef).get();
        if (target == null) {
            return;
        }
        // Bit 2 of the style marks italic.
        Typeface typeface = this.fontWeight != -1 ? Typeface.create(baseTypeface, this.fontWeight, (this.fontStyle & 2) != 0) : baseTypeface;
        WeakReference weakReference = (WeakReference) this.targetRef;
        target.host.post(new ApplyTypefaceTask(weakReference, typeface, 1, false));
    }
}

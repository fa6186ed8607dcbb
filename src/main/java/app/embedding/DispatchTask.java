package app.embedding;

import android.graphics.Typeface;

import app.platform.FontTask;

/** A task posted to a thread; the number chooses what it does. */
public final class DispatchTask implements Runnable {
    public final int id;
    public final Object target;

    public DispatchTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 4:
                ((FontTask) target).applyTypeface(Typeface.DEFAULT);
                return;
            default:
                return;
        }
    }
}

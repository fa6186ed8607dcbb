/*
 * Owns one Android handler thread, named and prioritised at construction, and a Handler that posts
 * work onto its looper. start creates and starts the thread, waits for its looper through
 * getLooper and keeps the idle callback. ScanResultTask runs that callback after each database
 * task finishes on this thread.
 */
package app.database;

import android.os.Handler;
import android.os.HandlerThread;

/** A handler thread that runs database tasks, and runs onIdle after each. */
public final class DatabaseWorker {
    public final String name;
    public final int priority;
    public HandlerThread handlerThread;
    public Handler handler;
    public Runnable onIdle;

    public DatabaseWorker(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public final synchronized void start(Runnable onIdle) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        this.handlerThread = thread;
        this.handler = new Handler(thread.getLooper());
        this.onIdle = onIdle;
    }
}

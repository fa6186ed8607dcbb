package app.tasks;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.platform.DatabasePool;

import com.lyhuadu.hd_wms_app.MainActivity;

import java.util.HashSet;

/** A task posted to a thread; the number chooses what it does. */
public final class ScanResultTask implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;

    public ScanResultTask(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (id) {
            case 2:
                // A scan result, on the activity's UI thread.
                ((MainActivity) second).sendScanResult((String) first);
                return;
            case 3:
                // On the worker's thread: the task, then the worker is free again.
                ((DatabaseTask) second).run();
                ((DatabaseWorker) first).onIdle.run();
                return;
            case 4:
                DatabasePool pool = (DatabasePool) first;
                DatabaseWorker worker = (DatabaseWorker) second;
                synchronized (pool) {
                    ((HashSet) pool.busyWorkers).remove(worker);
                    ((HashSet) pool.idleWorkers).add(worker);
                }
                pool.assignTask(worker);
                return;
            default:
                return;
        }
    }
}

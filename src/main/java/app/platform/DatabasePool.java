/*
 * Runs database tasks on a fixed set of named handler-thread workers. start creates workerCount
 * workers and marks them idle. enqueue appends a task and offers the queue to every idle worker.
 * assignTask takes the first eligible task, marks the worker busy, records which worker serves the
 * task's path, and posts the task to that worker's handler. A task whose path already has a worker
 * waits for that worker, which keeps work on one database on one thread. closeAll quits every
 * worker's thread, and every pool method synchronizes on the pool.
 */
package app.platform;

import android.os.HandlerThread;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DatabaseWorkerPool;
import app.tasks.ScanResultTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public final class DatabasePool implements DatabaseWorkerPool {
    /**
     * Number of workers that start creates. With zero, no worker exists and queued tasks are never
     * assigned.
     */
    public final int workerCount;
    public final int threadPriority;
    public final Object threadNamePrefix;
    public final Serializable pendingTasks;
    public final Serializable idleWorkers;
    public final Serializable busyWorkers;
    /**
     * Maps a database path to the worker that last took a task for it. assignTask adds entries and
     * nothing here removes them.
     */
    public final Serializable workersByPath;

    public DatabasePool(int threadCount, int threadPriority) {
        this.pendingTasks = new LinkedList();
        this.idleWorkers = new HashSet();
        this.busyWorkers = new HashSet();
        this.workersByPath = new HashMap();
        // Threads are named by this prefix plus an index, so two workers become Sqflite0 and
        // Sqflite1.
        this.threadNamePrefix = "Sqflite";
        this.workerCount = threadCount;
        this.threadPriority = threadPriority;
    }

    public DatabasePool(Integer prefixValue, int count, Boolean busyValue, Integer pendingValue, int priority, Integer idleValue, Boolean pathValue) {
        this.threadNamePrefix = prefixValue;
        this.workerCount = count;
        this.busyWorkers = busyValue;
        this.pendingTasks = pendingValue;
        this.threadPriority = priority;
        this.idleWorkers = idleValue;
        this.workersByPath = pathValue;
    }

    @Override
    public final synchronized void enqueue(DatabaseTask task) {
        ((LinkedList) this.pendingTasks).add(task);
        // Iterates over a copy because assignTask removes workers from idleWorkers during the
        // loop, which would otherwise throw ConcurrentModificationException.
        Iterator it = new HashSet((HashSet) this.idleWorkers).iterator();
        while (it.hasNext()) {
            assignTask((DatabaseWorker) it.next());
        }
    }

    // Stops the handler threads of all idle and busy workers.
    @Override
    public final synchronized void closeAll() {
        Iterator it = ((HashSet) this.idleWorkers).iterator();
        while (it.hasNext()) {
            DatabaseWorker worker = (DatabaseWorker) it.next();
            // Holds each worker's lock while its thread is quit and its thread and handler fields
            // are cleared.
            synchronized (worker) {
                HandlerThread handlerThread = worker.handlerThread;
                if (handlerThread != null) {
                    handlerThread.quit();
                    worker.handlerThread = null;
                    worker.handler = null;
                }
            }
        }
        Iterator it2 = ((HashSet) this.busyWorkers).iterator();
        while (it2.hasNext()) {
            DatabaseWorker worker2 = (DatabaseWorker) it2.next();
            synchronized (worker2) {
                HandlerThread handlerThread2 = worker2.handlerThread;
                if (handlerThread2 != null) {
                    handlerThread2.quit();
                    worker2.handlerThread = null;
                    worker2.handler = null;
                }
            }
        }
    }

    // A task bound to a database may only run on the worker already serving that database.
    public final synchronized DatabaseTask takePendingTask(DatabaseWorker worker) {
        ListIterator listIterator = ((LinkedList) this.pendingTasks).listIterator();
        while (listIterator.hasNext()) {
            DatabaseTask task = (DatabaseTask) listIterator.next();
            // Example: with a task for path A bound to W1, then an unbound task for path B, worker
            // W2 skips A and takes B. A task with no path can go to any worker.
            DatabaseWorker boundWorker = task.getPath() != null ? (DatabaseWorker) ((HashMap) this.workersByPath).get(task.getPath()) : null;
            if (boundWorker == null || boundWorker == worker) {
                listIterator.remove();
                return task;
            }
        }
        return null;
    }

    public final synchronized void assignTask(DatabaseWorker worker) {
        DatabaseTask task = takePendingTask(worker);
        if (task != null) {
            ((HashSet) this.busyWorkers).add(worker);
            ((HashSet) this.idleWorkers).remove(worker);
            if (task.getPath() != null) {
                ((HashMap) this.workersByPath).put(task.getPath(), worker);
            }
            // Needs a non-null handler, so a worker must have been started and not yet closed when
            // it is given a task.
            worker.handler.post(new ScanResultTask(3, worker, task));
        }
    }

    @Override
    public final synchronized void start() {
        for (int i = 0; i < this.workerCount; i++) {
            DatabaseWorker worker = new DatabaseWorker((String) this.threadNamePrefix + i, this.threadPriority);
            // Each new worker is started with a task that holds this pool and the worker, and only
            // then joins the idle set.
            worker.start(new ScanResultTask(4, this, worker));
            ((HashSet) this.idleWorkers).add(worker);
        }
    }
}

/*
 * Declares a pool that starts workers, queues database tasks and closes them.
 */
package app.database;

public interface DatabaseWorkerPool {
    void start();

    void enqueue(DatabaseTask task);

    void closeAll();
}

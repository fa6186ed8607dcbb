package app.database;

/** Work to run on a database worker, bound to the database at its path (null: to none). */
public final class DatabaseTask {
    public final String path;
    public final Runnable work;

    public DatabaseTask(String path, Runnable work) {
        this.path = path;
        this.work = work;
    }

    public String getPath() {
        return path;
    }

    public void run() {
        work.run();
    }
}

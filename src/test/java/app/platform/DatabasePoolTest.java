/*
 * Checks, under Robolectric, that a two-worker DatabasePool runs every task for one path on a
 * single worker thread in enqueue order, and that pathless tasks also all run. Each task records
 * its index and thread name under its path and then counts down a latch.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import app.database.DatabaseTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DatabasePoolTest {
    private final Map<String, List<String>> ranByPath = new ConcurrentHashMap<>();
    private final Set<Thread> threads = ConcurrentHashMap.newKeySet();
    /**
     * Twelve tasks in all: four each for a.db, for b.db and for no path.
     */
    private final CountDownLatch done = new CountDownLatch(12);

    private DatabaseTask task(String path, int index) {
        return new DatabaseTask(path, () -> {
            threads.add(Thread.currentThread());
            // String.valueOf files pathless tasks under the key "null", since ConcurrentHashMap
            // rejects null keys.
            ranByPath.computeIfAbsent(String.valueOf(path), key -> new ArrayList<>())
                    .add(index + "@" + Thread.currentThread().getName());
            done.countDown();
        });
    }

    @Test
    public void tasksOfOnePathStayOnOneWorkerInOrder() throws Exception {
        DatabasePool pool = new DatabasePool(2, Process.THREAD_PRIORITY_BACKGROUND);
        pool.start();
        for (int i = 0; i < 4; i++) {
            pool.enqueue(task("a.db", i));
            pool.enqueue(task("b.db", i));
            pool.enqueue(task(null, i));
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        for (String path : new String[] {"a.db", "b.db"}) {
            List<String> ran = ranByPath.get(path);
            // Entries read like "0@name", so dropping the first two characters leaves the thread
            // name; this works only for single-digit indexes.
            String thread = ran.get(0).substring(2);
            assertEquals(List.of("0@" + thread, "1@" + thread, "2@" + thread, "3@" + thread), ran);
        }
        assertEquals(4, ranByPath.get("null").size());
        for (Thread thread : threads) {
            // Only the two names this pattern allows may appear, matching the pool size of two.
            assertTrue(thread.getName().matches("Sqflite[01]"));
        }

        // Closing twice must not fail, and every worker thread must then end within five seconds.
        pool.closeAll();
        pool.closeAll();
        for (Thread thread : threads) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }
}

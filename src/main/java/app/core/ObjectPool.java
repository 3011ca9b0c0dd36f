package app.core;

import java.util.ArrayList;

/**
 * A small pool of reusable tasks, so that frequent UI updates do not allocate a Runnable each time.
 * acquire() gives a free task or null; release(task) clears the task and keeps it for the next
 * acquire, up to MAX_SIZE tasks.
 */
public class ObjectPool {
    private static final int MAX_SIZE = 16;
    private final ArrayList<PooledTask> free = new ArrayList<PooledTask>();

    /**
     * A task that can be kept in an ObjectPool; reset() drops what it held before it is kept.
     */
    public static abstract class PooledTask implements Runnable {
        public abstract void reset();
    }

    public synchronized PooledTask acquire() {
        int last = free.size() - 1;
        return last >= 0 ? free.remove(last) : null;
    }

    public synchronized void release(PooledTask task) {
        task.reset();
        if (free.size() < MAX_SIZE && !free.contains(task)) {
            free.add(task);
        }
    }
}

/*
 * Builds the threads for a pool. Each task is wrapped in a TaskRunnable, run on a PriorityThread
 * made with its one-argument constructor, and named from this factory's name plus a running
 * counter.
 */
package app.executor;

import app.tasks.TaskRunnable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount = new AtomicInteger();

    public final ColorItem colorItem;
    public final CacheFileType CacheFileType;
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(CacheFileType CacheFileType, String name, boolean daemon) {
        this.CacheFileType = CacheFileType;
        this.name = name;
        this.colorItem = ColorItem.DEFAULT;
        this.daemon = daemon;
    }

    @Override public Thread newThread(final Runnable radInstruction) {
        Runnable wrapped = new TaskRunnable(this, 4, radInstruction, false);
        Thread result = new PriorityThread(wrapped);
        // getAndIncrement gives each thread from this factory its own suffix, even when threads
        // are created concurrently: the first is glide-<name>-thread-0, the next -1.
        result.setName("glide-" + name + "-thread-" + threadCount.getAndIncrement());
        return result;
    }

}

/*
 * A Thread whose run step depends on a priority value fixed at construction. The default value
 * lowers the thread's scheduling priority before running the target, value 2 runs it and discards
 * anything it throws, and any other value just runs it.
 */
package app.executor;

import android.os.Process;

public final class PriorityThread extends Thread {

    public final int priority;

    public PriorityThread(Runnable target) {
        super(target);
        priority = Process.THREAD_PRIORITY_DEFAULT;
    }

    public PriorityThread(Runnable target, String name, int priority) {
        super(target, name);
        this.priority = priority;
    }

    @Override
    public void run() {
        switch (priority) {
            case Process.THREAD_PRIORITY_DEFAULT:
                // Process.setThreadPriority without a thread id acts on the calling thread, so
                // this has to happen inside run(), on the new thread, rather than in the
                // constructor.
                Process.setThreadPriority(9);
                super.run();
                break;
            case 2:
                // Anything thrown by the task is swallowed in this mode.
                try {
                    super.run();
                } catch (Throwable ignored) {}
                break;
            default:
                super.run();
        }
    }
}

/*
 * Creates tasks backed by one of three delegates chosen at construction: an HTTP client, a task
 * queue or an editor callback adapter. The kind field records which one is held, and create
 * switches on it to build the matching task, ignoring its params argument.
 */
package app.provider;

import task.Task;
import task.TaskFactory;
import task.TaskParams;
import task.TaskQueue;
import cynetix.TaskRunner;

import http.HttpClient;

import delegate.DelegatingTask;

import app.editor.bridge.EditorCallbackAdapter;

public final class TaskFactoryImpl implements TaskFactory {
    /**
     * Lazily built client shared by every instance constructed with a type other than 1 or 2.
     */
    public static volatile HttpClient sharedPool;
    public final Object delegate;
    public int kind;

    public TaskFactoryImpl(HttpClient client) {
        kind = 0;
        delegate = client;
    }

    public TaskFactoryImpl(int type) {
        kind = type;
        switch (type) {
            case 1:
                delegate = new TaskQueue(3);
                break;
            case 2:
                delegate = new EditorCallbackAdapter(2);
                break;
            default:
                // Double-checked locking: the volatile field plus the second null test under the
                // class lock make concurrent first callers build a single client.
                if (sharedPool == null) {
                    synchronized (TaskFactoryImpl.class) {
                        if (sharedPool == null) {
                            sharedPool = new HttpClient();
                        }
                    }
                }
                // A type such as 7 is stored as kind 0, so create casts the delegate to
                // HttpClient.
                kind = 0;
                delegate = sharedPool;
                break;
        }
    }

    @Override
    public final Task create(TaskParams params) {
        switch (kind) {
            case 0:
                return new TaskRunner((HttpClient)delegate, 3);
            case 1:
                return new TaskRunner((TaskQueue)delegate, 1);
            default:
                return new DelegatingTask((EditorCallbackAdapter)delegate);
        }
    }
}

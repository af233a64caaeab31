package app.task;

/** The outcome of a background task: either its value or the exception that ended it. */
public final class TaskResult {
    public final Object value;
    public final Throwable exception;

    /**
     * A null exception means the task succeeded, even when its value is null.
     */
    public TaskResult(Object value) {
        this.value = value;
        this.exception = null;
    }

    public TaskResult(Throwable exception) {
        this.value = null;
        this.exception = exception;
    }
}

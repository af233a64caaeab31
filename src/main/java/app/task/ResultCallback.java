package app.task;

/** Receives the outcome of a background task run by app.geometry.DeliveryTask (its value, or the exception that ended it). */
public interface ResultCallback {
    void setResult(TaskResult result);
}

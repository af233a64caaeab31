package consumers;

/** Takes the result a job hands back when it ends (e.g. the path of the file the editor saved). */
public interface ResultConsumer<T> {
    /**
     * The interface fixes neither the thread nor how many times this is called; that is up to the
     * job.
     */
    void accept(T result);
}

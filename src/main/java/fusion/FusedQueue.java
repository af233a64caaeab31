package fusion;

/**
 * A queue that a fused consumer polls directly; dispose ends it.
 */
public interface FusedQueue {
    boolean offer(Object value);

    Object poll();

    boolean isEmpty();

    void clear();

    /**
     * The fusion mode this queue settles on with its consumer.
     */
    int requestFusion();

    void dispose();
}

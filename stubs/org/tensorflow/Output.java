package org.tensorflow;

/**
 * Stand-in for TensorFlow's org.tensorflow.Output (libtensorflow's native runtime isn't served): one output
 * (by index) of an Operation.
 */
public final class Output {
    private final Operation operation;
    private final int index;

    public Output(Operation operation, int index) {
        this.operation = operation;
        this.index = index;
    }

    public Operation op() {
        return operation;
    }

    public int index() {
        return index;
    }
}

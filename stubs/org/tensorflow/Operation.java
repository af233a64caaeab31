package org.tensorflow;

/**
 * Stand-in for TensorFlow's org.tensorflow.Operation (libtensorflow's native runtime isn't served): a named
 * node of a Graph whose outputs can be fed and fetched.
 */
public final class Operation {
    private final Graph graph;
    private final String name;

    Operation(Graph graph, String name) {
        this.graph = graph;
        this.name = name;
    }

    public String name() {
        return name;
    }

    public Output output(int index) {
        return new Output(this, index);
    }

    Graph graph() {
        return graph;
    }
}

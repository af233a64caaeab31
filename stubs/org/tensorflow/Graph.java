package org.tensorflow;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for TensorFlow's org.tensorflow.Graph (libtensorflow's native runtime isn't served): it keeps
 * the serialized GraphDef it is given and names operations on request; nothing is parsed or run.
 */
public final class Graph implements AutoCloseable {
    private byte[] graphDef = new byte[0];
    private final Map<String, Operation> operations = new HashMap<>();

    public void importGraphDef(byte[] graphDef) {
        if (graphDef == null) {
            throw new IllegalArgumentException("graphDef must not be null");
        }
        // Any bytes are kept; TensorFlow parses them and throws IllegalArgumentException for a
        // GraphDef it can't read.
        this.graphDef = graphDef.clone();
    }

    public byte[] toGraphDef() {
        return graphDef.clone();
    }

    /** The operation of that name; the stand-in has every name the model's graph could hold. */
    public Operation operation(String name) {
        Operation operation = operations.get(name);
        if (operation == null) {
            operation = new Operation(this, name);
            operations.put(name, operation);
        }
        return operation;
    }

    @Override
    public void close() {
        operations.clear();
    }
}

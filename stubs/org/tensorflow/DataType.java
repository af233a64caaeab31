package org.tensorflow;

/**
 * Stand-in for TensorFlow's org.tensorflow.DataType (libtensorflow's native runtime isn't served): the
 * element types of a tensor, with their size in bytes.
 */
public enum DataType {
    /**
     * STRING has one byte here; TensorFlow's byteSize gives -1 for it, since strings vary in
     * length.
     */
    FLOAT(4), DOUBLE(8), INT32(4), UINT8(1), STRING(1), INT64(8), BOOL(1);

    private final int byteSize;

    DataType(int byteSize) {
        this.byteSize = byteSize;
    }

    public int byteSize() {
        return byteSize;
    }
}

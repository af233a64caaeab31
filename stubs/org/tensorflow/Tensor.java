package org.tensorflow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Stand-in for TensorFlow's org.tensorflow.Tensor (libtensorflow's native runtime isn't served): a typed,
 * shaped block of bytes held on the heap, with the members the app calls.
 */
public final class Tensor implements AutoCloseable {
    private final DataType dataType;
    private final long[] shape;
    private final ByteBuffer buffer;

    private Tensor(DataType dataType, long[] shape, ByteBuffer buffer) {
        this.dataType = dataType;
        this.shape = shape.clone();
        this.buffer = buffer.order(ByteOrder.nativeOrder());
    }

    /** A tensor of the given type and shape holding a copy of data's remaining bytes. */
    public static Tensor create(DataType dataType, long[] shape, ByteBuffer data) {
        long count = elements(shape) * dataType.byteSize();
        if (data.remaining() != count) {
            throw new IllegalArgumentException("buffer with " + data.remaining() + " bytes is not compatible with a Tensor of shape and type needing " + count);
        }
        ByteBuffer copy = ByteBuffer.allocate((int) count);
        copy.put(data.duplicate());
        copy.rewind();
        return new Tensor(dataType, shape, copy);
    }

    /** A tensor of the given type and shape filled with zeros. */
    public static Tensor zeros(DataType dataType, long[] shape) {
        return new Tensor(dataType, shape, ByteBuffer.allocate((int) (elements(shape) * dataType.byteSize())));
    }

    private static long elements(long[] shape) {
        long count = 1;
        for (long dim : shape) {
            count *= dim;
        }
        return count;
    }

    public DataType dataType() {
        return dataType;
    }

    public long[] shape() {
        return shape.clone();
    }

    public int numDimensions() {
        return shape.length;
    }

    public int numElements() {
        return (int) elements(shape);
    }

    /** Copies the INT32 contents into dst. */
    public void writeTo(IntBuffer dst) {
        if (dataType != DataType.INT32) {
            throw new IllegalArgumentException("cannot use " + dst.getClass().getName() + " with Tensor of type " + dataType);
        }
        ByteBuffer src = buffer.duplicate().order(ByteOrder.nativeOrder());
        src.rewind();
        dst.put(src.asIntBuffer());
    }

    /**
     * TensorFlow frees the tensor's native memory here; this heap-backed stub has nothing to free.
     */
    @Override
    public void close() {
    }
}

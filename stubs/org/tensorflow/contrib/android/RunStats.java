package org.tensorflow.contrib.android;

/**
 * Stand-in for TensorFlow's org.tensorflow.contrib.android.RunStats (libtensorflow's native runtime isn't
 * served): it gathers the run metadata it is given; the stand-in session's runs carry none.
 */
public class RunStats implements AutoCloseable {
    private int runs;
    private long metadataBytes;

    /** Options for a Session run that asks for full tracing. */
    public static byte[] runOptions() {
        // Empty bytes here, unlike TensorFlow's full-trace options.
        return new byte[0];
    }

    public void add(byte[] runMetadata) {
        runs++;
        metadataBytes += runMetadata == null ? 0 : runMetadata.length;
    }

    public String summary() {
        return runs + " runs, " + metadataBytes + " bytes of metadata";
    }

    @Override
    public void close() {
    }
}

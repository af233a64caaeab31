package org.tensorflow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TensorFlow's org.tensorflow.Session (libtensorflow's native runtime isn't served, so no graph
 * can run). A run answers each fetch with an INT32 tensor of zeros shaped like the first fed image
 * ([1, height, width] for a [1, height, width, channels] feed): for the app's person-segmentation model that
 * is an empty mask, every pixel labelled background.
 */
public final class Session implements AutoCloseable {
    private final Graph graph;

    public Session(Graph graph) {
        this.graph = graph;
    }

    public Runner runner() {
        return new Runner();
    }

    @Override
    public void close() {
    }

    /** Outputs and metadata of one run. */
    public static final class Run {
        public List<Tensor> outputs;
        public byte[] metadata;
    }

    public final class Runner {
        private final List<Output> inputs = new ArrayList<>();
        private final List<Tensor> inputTensors = new ArrayList<>();
        private final List<Output> outputs = new ArrayList<>();
        private byte[] runOptions;

        public Runner feed(String operation, int index, Tensor tensor) {
            return feed(graph.operation(operation).output(index), tensor);
        }

        public Runner feed(Output output, Tensor tensor) {
            inputs.add(output);
            inputTensors.add(tensor);
            return this;
        }

        public Runner fetch(String operation, int index) {
            return fetch(graph.operation(operation).output(index));
        }

        public Runner fetch(Output output) {
            outputs.add(output);
            return this;
        }

        public Runner setOptions(byte[] options) {
            runOptions = options;
            return this;
        }

        public List<Tensor> run() {
            return runAndFetchMetadata().outputs;
        }

        /**
         * Unlike TensorFlow, the graph never runs here: each fetch gets INT32 zeros shaped by the
         * first 4-D feed, and run options are ignored.
         */
        public Run runAndFetchMetadata() {
            long[] maskShape = new long[]{1, 1, 1};
            for (Tensor tensor : inputTensors) {
                long[] shape = tensor.shape();
                if (shape.length == 4) {
                    maskShape = new long[]{shape[0], shape[1], shape[2]};
                    break;
                }
            }
            Run run = new Run();
            run.outputs = new ArrayList<>();
            for (int i = 0; i < outputs.size(); i++) {
                run.outputs.add(Tensor.zeros(DataType.INT32, maskShape));
            }
            run.metadata = new byte[0];
            return run;
        }
    }
}

package inference;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.tensorflow.Graph;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.contrib.android.RunStats;

/**
 * A TensorFlow graph loaded from a model file and a session on it, with the names and tensors fed and
 * fetched by the current run (the state SegmentationModel drives its runs through).
 */
public final class InferenceSession {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public final Graph graph;
    public final Session session;
    public Session.Runner runner;
    public final ArrayList<String> feedNames = new ArrayList<>();
    public final ArrayList<Tensor> feedTensors = new ArrayList<>();
    public final ArrayList<String> fetchNames = new ArrayList<>();
    public ArrayList<Object> fetchTensors = new ArrayList<>();
    public RunStats runStats;

    /** Loads the graph from modelPath: an asset when it starts with file:///android_asset/, else a file. */
    public InferenceSession(AssetManager assets, String modelPath) throws IOException {
        byte[] graphDef;
        // An asset is opened by the path after the prefix; any other path opens as a file.
        InputStream in = modelPath.startsWith(ASSET_PREFIX)
                ? assets.open(modelPath.substring(ASSET_PREFIX.length()))
                : new FileInputStream(modelPath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole stream in 16384-byte chunks until end of stream, without relying on
            // a known length.
            byte[] chunk = new byte[16384];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            graphDef = out.toByteArray();
        } finally {
            // Closed even when reading throws.
            in.close();
        }
        graph = new Graph();
        graph.importGraphDef(graphDef);
        session = new Session(graph);
        // runner is not final, so a new runner can replace this first one.
        runner = session.runner();
    }

    /** Closes and forgets the tensors fed to the last run. */
    public void releaseFeeds() {
        for (Tensor tensor : feedTensors) {
            // Tensors hold native memory that only close frees; clearing the list alone would not
            // free it.
            tensor.close();
        }
        feedTensors.clear();
        // Names are cleared together with the tensors so that the two lists stay index-aligned.
        feedNames.clear();
    }

    /** Closes and forgets the tensors fetched by the last run. */
    public void releaseFetches() {
        // Each entry must be a Tensor; any other type throws ClassCastException here.
        for (Object tensor : fetchTensors) {
            ((Tensor) tensor).close();
        }
        fetchTensors.clear();
        // Cleared together so that names and tensors stay index-aligned.
        fetchNames.clear();
    }
}

// Stand-in for the TensorFlow runtime: the inference interface over one session of the stand-in graph.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.tensorflow.Session;
import org.tensorflow.Tensor;

public class TensorFlowInferenceInterface {
    public final Session session;
    public Session.Runner runner;
    public final List<String> feedNames = new ArrayList<>();
    public final List<Tensor<?>> feedTensors = new ArrayList<>();
    public final List<String> fetchNames = new ArrayList<>();
    public List<Tensor<?>> fetchTensors = new ArrayList<>();
    public RunStats runStats;

    /**
     * Opens the model file from the assets. The stand-in graph is built in (see Session), so the
     * file, a placeholder, is only read to make sure the model is there.
     */
    public TensorFlowInferenceInterface(AssetManager assets, String model) {
        try (InputStream in = assets.open(model)) {
            byte[] chunk = new byte[4096];
            while (in.read(chunk) != -1) {
                // Read through to the end; the bytes are not used.
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to load model from '" + model + "'", e);
        }
        session = new Session();
        runner = session.new Runner();
    }

    public void closeFeeds() {
        for (Tensor<?> tensor : feedTensors) {
            tensor.close();
        }
        feedTensors.clear();
        feedNames.clear();
    }

    public void closeFetches() {
        for (Tensor<?> tensor : fetchTensors) {
            tensor.close();
        }
        fetchTensors.clear();
        fetchNames.clear();
    }

    /**
     * A tensor name: the operation's name, and its output 0.
     */
    public static final class TensorId {
        public final String name;
        public final int index = 0;

        private TensorId(String name) {
            this.name = name;
        }

        public static TensorId parse(String name) {
            return new TensorId(name);
        }
    }
}

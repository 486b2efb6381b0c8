// Stand-in for the TensorFlow runtime: a session on the segmentation graph, computing its output by a plain colour rule.
package org.tensorflow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The graph has one input, "ImageTensor" (uint8, 1 x height x width x 3, R G B), and one output,
 * "SemanticPredictions" (int32, 1 x height x width). A pixel whose colour is far from the mean
 * colour of the image's border is labelled PERSON, every other pixel 0 (background).
 */
public final class Session {
    static final String INPUT = "ImageTensor";
    static final String OUTPUT = "SemanticPredictions";
    /** DeepLab's label for a person. */
    public static final int PERSON = 15;
    /** Colour distance (Euclidean over R, G and B) beyond which a pixel stands out from the border. */
    static final int FAR = 80;

    /** A run's results: the fetched tensors, in fetch order, and the run metadata. */
    public static final class Run {
        public final List<Tensor<?>> outputs;
        public final byte[] metadata;

        Run(List<Tensor<?>> fetched, byte[] metadata) {
            this.outputs = fetched;
            this.metadata = metadata;
        }
    }

    /** Runner: collects feeds and fetches, then runs. */
    public final class Runner {
        /** Fed outputs, each with its tensor in inputTensors at the same position. */
        public final List<Output> inputs = new ArrayList<>();
        public final List<Tensor<?>> inputTensors = new ArrayList<>();
        /** Outputs to fetch. */
        public final List<Output> outputs = new ArrayList<>();
        /** Run options. */
        public byte[] runOptions;

        public Operation operationByName(String name) {
            if (!INPUT.equals(name) && !OUTPUT.equals(name)) {
                throw new IllegalArgumentException("No Operation named [" + name + "] in the Graph");
            }
            return new Operation(name);
        }

        /** Runs the graph; the metadata is empty when asked for, else null. */
        public Run runHelper(boolean wantMetadata) {
            List<Tensor<?>> fetched = new ArrayList<>();
            for (Output slot : outputs) {
                if (!OUTPUT.equals(slot.op.name()) || slot.index != 0) {
                    throw new IllegalArgumentException("Only " + OUTPUT + ":0 can be fetched from this graph");
                }
                fetched.add(predict(fedImage()));
            }
            return new Run(fetched, wantMetadata ? new byte[0] : null);
        }

        private Tensor<?> fedImage() {
            for (int i = 0; i < inputs.size(); i++) {
                if (INPUT.equals(inputs.get(i).op.name())) {
                    return inputTensors.get(i);
                }
            }
            throw new IllegalArgumentException("You must feed a value for placeholder tensor '" + INPUT + "'");
        }
    }

    static Tensor<?> predict(Tensor<?> image) {
        long[] shape = image.shapeCopy;
        if (image.dtype != DataType.UINT8 || shape == null || shape.length != 4 || shape[0] != 1 || shape[3] != 3) {
            throw new IllegalArgumentException(INPUT + " must be a uint8 tensor of shape 1 x height x width x 3");
        }
        int height = (int) shape[1];
        int width = (int) shape[2];
        int count = height * width;
        ByteBuffer rgb = Tensor.buffer(image.nativeHandle);

        // Mean colour of the pixels on the outer rows and columns.
        double borderR = 0, borderG = 0, borderB = 0;
        int borderCount = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    int p = (y * width + x) * 3;
                    borderR += rgb.get(p) & 0xff;
                    borderG += rgb.get(p + 1) & 0xff;
                    borderB += rgb.get(p + 2) & 0xff;
                    borderCount++;
                }
            }
        }
        if (borderCount > 0) {
            borderR /= borderCount;
            borderG /= borderCount;
            borderB /= borderCount;
        }

        Tensor<Integer> labels = new Tensor<>(DataType.INT32);
        labels.shapeCopy = new long[]{1, height, width};
        labels.nativeHandle = Tensor.allocate(DataType.INT32.code, labels.shapeCopy, (long) count * DataType.INT32.byteSize);
        IntBuffer out = Tensor.buffer(labels.nativeHandle).order(ByteOrder.nativeOrder()).asIntBuffer();
        for (int i = 0; i < count; i++) {
            double dr = (rgb.get(i * 3) & 0xff) - borderR;
            double dg = (rgb.get(i * 3 + 1) & 0xff) - borderG;
            double db = (rgb.get(i * 3 + 2) & 0xff) - borderB;
            out.put(dr * dr + dg * dg + db * db > FAR * FAR ? PERSON : 0);
        }
        return labels;
    }
}

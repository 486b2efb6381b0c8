package app.drip.editor.photo.core.engine;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

/**
 * Segmentation state of the drip editor: the loaded graph (shared), the label sets that make up
 * the subject, the last source with its mask, and the executor that widens brush points.
 */
public class SegmentationEngine {
    /**
     * Whether brush points add to the mask or, in BLUR, clear it.
     */
    public enum EngineMode {
        BLUR
    }

    public static TensorFlowInferenceInterface inference;
    public static Context appContext;
    public static EngineMode mode;
    /**
     * Label 15 of the graph's classes is a person.
     */
    public static final Set<Integer> primaryLabels = new HashSet<>(Arrays.asList(15));
    /**
     * Every labelled object, the person included (1..20; 0 is the background), tried when no
     * person is found.
     */
    public static final Set<Integer> fallbackLabels = new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20));

    public Bitmap lastSource;
    public Bitmap lastMask;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public volatile Future pending;

    /**
     * Paints the mask opaque white wherever a pixel's label is in the set, leaving the rest as it
     * was, and answers whether any pixel was.
     */
    public boolean buildMask(int width, int height, int[] labels, Bitmap mask, Set<Integer> labelSet) {
        int[] pixels = new int[width * height];
        mask.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean found = false;
        for (int p = 0; p < width * height; p++) {
            if (labelSet.contains(labels[p])) {
                pixels[p] = 0xFFFFFFFF;
                found = true;
            }
        }
        if (found) {
            mask.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return found;
    }
}

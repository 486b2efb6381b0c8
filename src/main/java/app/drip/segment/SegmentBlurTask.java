/*
 * Runs semantic segmentation off the UI thread and turns the result into a soft mask over the
 * editor's photo. doInBackground loads the TensorFlow graph into SegmentationEngine's static slot
 * when it is still empty. For a source equal to the engine's cached one, it paints extra points
 * onto the cached mask. Otherwise it scales the source to fit 513 pixels, runs the graph and
 * builds a mask from the per-pixel labels. The mask is scaled to the source size and cached on the
 * engine. onPostExecute blurs it with radius 25, overlays it on the working bitmap, fills the
 * editor's bitmaps and shows the preview.
 */
package app.drip.segment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_2nd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Future;

import org.tensorflow.DataType;
import org.tensorflow.Operation;
import org.tensorflow.Output;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.contrib.android.RunStats;
import org.tensorflow.contrib.android.TensorFlowInferenceInterface;
import org.tensorflow.types.UInt8;

import app.base.text.format.StringUtil;
import app.util.BitmapUtils;
import app.drip.editor.photo.core.engine.PointBatchWorker;
import app.drip.editor.photo.core.engine.SegmentationEngine;

/**
 * Fields are fixed at construction; the editor supplies the engine (brushHistory), the context,
 * and the bitmaps and views that onPostExecute writes.
 */
public class SegmentBlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final UI_2nd editor;
    public final AssetManager assets;
    public final Bitmap source;
    /**
     * Raw Set of PointF. doInBackground adds worker results to it and removes out-of-range points
     * from it, so the caller's set is changed in place.
     */
    public final Set points;

    public SegmentBlurTask(UI_2nd activity, AssetManager gvars, Bitmap bitmap, Set points) {
        this.editor = activity;
        this.assets = gvars;
        this.source = bitmap;
        this.points = points;
    }

    @Override
    public Bitmap doInBackground(Bitmap... args) {
        Boolean loaded;
        // Only checks whether the shared inference interface exists; the load below runs only when
        // the static slot is still empty.
        synchronized (this.editor.brushHistory) {
            loaded = SegmentationEngine.inference != null ? true : false;
        }
        if (loaded == false) {
            AssetManager assetManager = this.assets;
            Context context = this.editor.context;
            // The interface is built from model.pb in the app's assets under the
            // SegmentationEngine class lock; the nested blocks take the same monitor again, which
            // Java allows because monitors are reentrant.
            synchronized (SegmentationEngine.class) {
                synchronized (SegmentationEngine.class) {
                    synchronized (SegmentationEngine.class) {
                        synchronized (SegmentationEngine.class) {
                            SegmentationEngine.appContext = context;
                            SegmentationEngine.inference = new TensorFlowInferenceInterface(assetManager, "model.pb");
                        }
                    }
                }
            }
        }

        Bitmap mask;
        SegmentationEngine engine = editor.brushHistory;
        Bitmap source = this.source;
        Set points = this.points;
        // A source equal to the one cached on the engine reuses the mask from the last run instead
        // of running the model; only the points are worked into it.
        if (source.equals(engine.lastSource)) {
            mask = engine.lastMask;
            Bitmap lastSource;
            // Both cached bitmaps must be present; the cached source then stands in for
            // this.source when the mask is scaled at the end.
            if (mask != null && (lastSource = engine.lastSource) != null) {
                source = lastSource;
            } else {
                mask = null;
            }
            // Points are split into about twelve batches for the engine's executor: a batch is
            // sent once it holds batchSize + 1 points. With 120 points, batchSize is 10, giving
            // ten batches of 11 and a last one of 10; with fewer than 12 points, batchSize is 0
            // and each point goes alone.
            int batchSize = points.size() / 12;
            HashSet batch = new HashSet();
            HashSet<Future> futures = new HashSet<>(13);
            Iterator<PointF> it = points.iterator();
            while (it.hasNext()) {
                batch.add(it.next());
                if (batch.size() > batchSize) {
                    // Each worker gets its own copy, because batch is cleared and refilled right
                    // after submission.
                    futures.add(engine.executor.submit(new PointBatchWorker(new HashSet(batch), 14)));
                    batch.clear();
                }
            }
            if (batch.size() > 0) {
                futures.add(engine.executor.submit(new PointBatchWorker(new HashSet(batch), 14)));
            }

            // Futures are awaited one at a time, and engine.pending holds the one being waited on.
            // A worker that fails or is interrupted is skipped and adds no points.
            for (Future future : futures) {
                engine.pending = future;
                try {
                    Collection found = (Collection) future.get();
                    points.addAll(found);
                } catch (Exception ignored) {
                }
            }
            
            // Drop points that fall outside the mask
            Iterator<PointF> i = points.iterator();
            while (i.hasNext()) {
                PointF pt = i.next();
                // Points on the edge lines x = 0 or y = 0 are dropped as well. A kept point has 0
                // < x < width and 0 < y < height, so its int cast is a valid pixel: on a 100-wide
                // mask, x = 0.5 maps to column 0 and x = 99.9 to column 99.
                if (!(pt.x >= mask.getWidth()) && !(pt.x <= 0)
                        && !(pt.y >= mask.getHeight()) && !(pt.y <= 0)) continue;
                i.remove();
            }

            // -1 is opaque white (0xFFFFFFFF) outside BLUR mode; in BLUR mode the points are
            // painted fully transparent.
            int color = SegmentationEngine.mode != SegmentationEngine.EngineMode.BLUR ? -1 : 0;
            if (SegmentationEngine.mode != SegmentationEngine.EngineMode.BLUR) {
                SegmentationEngine.appContext.getResources().getColor(R.color.redmask);
            }

            if (points.size() > 0) {
                Iterator<PointF> ptItr = points.iterator();
                while (ptItr.hasNext()) {
                    PointF pt = ptItr.next();
                    // Points are painted straight into the cached mask bitmap, which then goes
                    // through the same final scaling as a freshly built mask.
                    mask.setPixel((int) pt.x, (int) pt.y, color);
                    ArrayList<PointF> touchPoints = UI_2nd.touchPoints;
                    // Each point set on the mask is recorded. Once any are, onPostExecute keeps
                    // the base bitmap it has instead of rebuilding it, and logs their count.
                    touchPoints.add(pt);
                }
            }
        } else {
            // The longer side is scaled to 513 pixels with the aspect kept: a 1026x770 source
            // gives scale 0.5 and a 513x385 copy. Smaller sources are scaled up the same way.
            float scale = 513f / ((float) Math.max(source.getWidth(), source.getHeight()));
            int newW = Math.round(scale * ((float) source.getWidth()));
            int newH = Math.round(scale * ((float) source.getHeight()));
            Bitmap scaled = Bitmap.createBitmap(newW, newH, android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaled);
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, newW, newH), null);
            // The labelled block is left early by break once a mask is built; falling through to
            // its end sets mask to null.
            segmentation:
            {
                if (SegmentationEngine.inference != null && scaled != null) {
                    int width = scaled.getWidth();
                    int height = scaled.getHeight();
                    // Only inputs no larger than 513 on both sides are fed to the model; anything
                    // larger leaves mask null.
                    if (width <= 513 && height <= 513) {
                        int pixelCount = width * height;
                        int[] pixels = new int[pixelCount];
                        byte[] rgbBytes = new byte[pixelCount * 3];
                        int[] labels = new int[pixelCount];
                        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                        // Alpha is dropped, and each pixel becomes three bytes in R, G, B order,
                        // row by row, matching the 1 x height x width x 3 shape below. For
                        // example, 0xFF102030 becomes 0x10, 0x20, 0x30.
                        for (int p = 0; p < pixelCount; p++) {
                            int pixel = pixels[p];
                            int base = p * 3;
                            rgbBytes[base + 0] = (byte) (pixel >> 16 & 0xff);
                            rgbBytes[base + 1] = (byte) (pixel >> 8 & 0xff);
                            rgbBytes[base + 2] = (byte) (pixel & 0xff);
                        }
                        System.currentTimeMillis();

                        // Feed the RGB bytes as a 1 x height x width x 3 tensor
                        TensorFlowInferenceInterface feedInterface = SegmentationEngine.inference;
                        long[] shape = {1L, height, width, 3L};
                        ByteBuffer input = ByteBuffer.wrap(rgbBytes);
                        // The tensor is built directly on Tensor's fields. The byte count must
                        // divide evenly by the element size and equal the product of the shape, so
                        // a 513x385 image needs 592,515 bytes.
                        DataType type = DataType.byClass.get(UInt8.class);
                        if (type == null) {
                            throw new IllegalArgumentException(UInt8.class.getName()
                                    + " objects cannot be used as elements in a TensorFlow Tensor");
                        }
                        int elementCount;
                        if (type != DataType.STRING) {
                            int byteSize = type.byteSize;
                            if (byteSize < 0) {
                                throw new IllegalArgumentException("STRING tensors do not have a fixed element size");
                            }
                            if (input.remaining() % byteSize != 0) {
                                throw new IllegalArgumentException(String.format("ByteBuffer with %d bytes is not compatible with a %s Tensor (%d bytes/element)",
                                        Integer.valueOf(input.remaining()), type.toString(), Integer.valueOf(byteSize)));
                            }
                            elementCount = input.remaining() / byteSize;
                        } else {
                            elementCount = input.remaining();
                        }
                        // shapeSize is height * width * 3; a uint8 element is one byte, so
                        // byteCount comes out equal to elementCount.
                        int shapeSize = 1;
                        for (int k = 0; k < 4; k++) {
                            shapeSize *= (int) shape[k];
                        }
                        int byteCount = elementCount;
                        if (type != DataType.STRING) {
                            if (elementCount != shapeSize) {
                                throw new IllegalArgumentException(String.format("buffer with %d elements is not compatible with a Tensor with shape %s",
                                        Integer.valueOf(elementCount), Arrays.toString(shape)));
                            }
                            int byteSize = type.byteSize;
                            if (byteSize < 0) {
                                throw new IllegalArgumentException("STRING tensors do not have a fixed element size");
                            }
                            byteCount = byteSize * shapeSize;
                        }
                        // Native memory of byteCount bytes is allocated for the tensor, and the
                        // RGB bytes are copied into it in native byte order.
                        Tensor tensor = new Tensor<>(type);
                        long[] shapeCopy = tensor.shapeCopy = Arrays.copyOf(shape, 4);
                        Tensor.buffer(tensor.nativeHandle = Tensor.allocate(tensor.dtype.code, shapeCopy, byteCount)).order(ByteOrder.nativeOrder())
                                .put(input);
                        // The tensor is fed to the graph node ImageTensor by adding it to the
                        // runner's inputs. It is also recorded in feedNames and feedTensors so
                        // closeFeeds can release it after the run.
                        TensorFlowInferenceInterface.TensorId inputId = TensorFlowInferenceInterface.TensorId.parse("ImageTensor");
                        Session.Runner feedRunner = feedInterface.runner;
                        String inputName = inputId.name;
                        int inputIndex = inputId.index;
                        Operation inputOp = feedRunner.operationByName(inputName);
                        feedRunner.inputs.add(new Output(inputOp, inputIndex));
                        feedRunner.inputTensors.add(tensor);
                        feedInterface.feedNames.add("ImageTensor");
                        feedInterface.feedTensors.add(tensor);

                        // Run the graph and read the per-pixel class labels
                        TensorFlowInferenceInterface runInterface = SegmentationEngine.inference;
                        String[] outputNames = {"SemanticPredictions"};
                        // Fetches left from an earlier run are closed before SemanticPredictions
                        // is registered as the single output.
                        runInterface.closeFetches();
                        for (int k = 0; k < 1; k++) {
                            String outputName = outputNames[k];
                            runInterface.fetchNames.add(outputName);
                            TensorFlowInferenceInterface.TensorId outputId = TensorFlowInferenceInterface.TensorId.parse(outputName);
                            Session.Runner fetchRunner = runInterface.runner;
                            String fetchName = outputId.name;
                            int fetchOutputIndex = outputId.index;
                            Operation outputOp = fetchRunner.operationByName(fetchName);
                            fetchRunner.outputs.add(new Output(outputOp, fetchOutputIndex));
                        }
                        try {
                            Session.Runner runner = runInterface.runner;
                            // The run uses full-trace options and asks for metadata, which is
                            // added to the interface's RunStats; that stats object is created on
                            // first use.
                            runner.runOptions = RunStats.fullTraceRunOptions;
                            Session.Run run = runner.runHelper(true);
                            runInterface.fetchTensors = run.outputs;
                            if (runInterface.runStats == null) {
                                runInterface.runStats = new RunStats();
                            }
                            RunStats stats = runInterface.runStats;
                            byte[] metadata = run.metadata;
                            synchronized (stats) {
                                RunStats.add(stats.nativeHandle, metadata);
                            }
                        } catch (RuntimeException runFailure) {
                            Log.e("TensorFlowInferenceInterface",
                                    "Failed to run TensorFlow inference with inputs:[" + TextUtils.join(", ", runInterface.feedNames)
                                    + "], outputs:[" + TextUtils.join(", ", runInterface.fetchNames) + "]");
                            throw runFailure;
                        } finally {
                            // In every case, feeds are closed and a fresh Runner replaces the used
                            // one, so the next run starts with no inputs or outputs left over.
                            runInterface.closeFeeds();
                            Session session = runInterface.session;
                            runInterface.runner = session.new Runner();
                        }
                        TensorFlowInferenceInterface fetchInterface = SegmentationEngine.inference;
                        IntBuffer labelBuffer = IntBuffer.wrap(labels);
                        int fetchIndex = 0;
                        // The fetched tensor is found by its position in fetchNames, which lines
                        // up with fetchTensors. It must be INT32, with one class label per pixel.
                        // Its values are copied into labels, which has exactly width * height
                        // slots.
                        for (String name : fetchInterface.fetchNames) {
                            if (name.equals("SemanticPredictions")) {
                                Tensor fetched = fetchInterface.fetchTensors.get(fetchIndex);
                                DataType fetchedType = fetched.dtype;
                                if (fetchedType != DataType.INT32) {
                                    throw new IllegalArgumentException(String.format("cannot use %s with Tensor of type %s",
                                            labelBuffer.getClass().getName(), fetchedType));
                                }
                                labelBuffer.put(Tensor.buffer(fetched.nativeHandle).order(ByteOrder.nativeOrder()).asIntBuffer());
                                mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                // buildMask fills the mask from the labels using the primary label
                                // set; if it returns false, the fallback label set is tried on the
                                // same bitmap.
                                if (!engine.buildMask(width, height, labels, mask, SegmentationEngine.primaryLabels)) {
                                    engine.buildMask(width, height, labels, mask, SegmentationEngine.fallbackLabels);
                                }
                                break segmentation;
                            }
                            fetchIndex++;
                        }
                        // Reached only when no fetch is named SemanticPredictions.
                        throw new RuntimeException(StringUtil.concat("Node '", "SemanticPredictions",
                                "' was not provided to run(), so it cannot be read"));
                    }
                }
                // No loaded model, or an oversized input, leaves no mask.
                mask = null;
            }

            // The previous cache pair is recycled only when both bitmaps exist. this.source failed
            // the equals check above, so it is a different bitmap from the one recycled.
            Bitmap oldMask = engine.lastMask;
            if (oldMask != null && engine.lastSource != null) {
                oldMask.recycle();
                engine.lastSource.recycle();
                engine.lastMask = null;
                engine.lastSource = null;
            }
        }

        // In both branches the mask is scaled to the source bitmap's size and cached with it, so
        // the next task with the same source takes the reuse branch.
        Bitmap blurredBitmap = BitmapUtils.scaleBitmap(mask, source.getWidth(), source.getHeight());
        engine.lastSource = source;
        engine.lastMask = blurredBitmap;
        return blurredBitmap;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onPostExecute(Bitmap mask) {
        Log.e("AAA", "done");
        Log.e("AAA", "All Blue Path : " + UI_2nd.touchPoints.size());

        Bitmap invertedMask = mask;
        Context context = editor.context;

        // The mask is passed through scaleBitmap at its own size before blurring, and the blur
        // result then takes the place of this copy.
        Bitmap maskCopy = BitmapUtils.scaleBitmap(invertedMask, mask.getWidth() - 0, mask.getHeight() - 0);

        // RenderScript's intrinsic blur needs API 17, and 25 is the largest radius
        // ScriptIntrinsicBlur accepts. Older devices use the software stack blur below with the
        // same radius.
        if (Build.VERSION.SDK_INT >= 17) {
            Bitmap blurred = Bitmap.createBitmap(maskCopy.getWidth(), maskCopy.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context);
            // U8_4 makes the script blur all four channels, alpha included.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation input = Allocation.createFromBitmap(rs, maskCopy);
            Allocation output = Allocation.createFromBitmap(rs, blurred);

            int radius = 25;
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);

            output.copyTo(blurred);
            // The context, and with it the script and both allocations, is released once the
            // blurred copy is out.
            rs.destroy();
            maskCopy = blurred;
        } else {
            // Software stack blur: a horizontal pass writes per-channel results into the red,
            // green and blue buffers, then a vertical pass over those buffers writes back into
            // pixels. Each pixel's alpha is kept as it was, and only RGB is blurred.
            int width = maskCopy.getWidth();
            int height = maskCopy.getHeight();
            int radius = 25;

            int[] pixels = new int[width * height];
            maskCopy.getPixels(pixels, 0, width, 0, 0, width, height);

            int wm = width - 1;
            int hm = height - 1;
            // Weights form a triangle over the 51-pixel window, from 26 at the centre down to 1 at
            // each end, and they sum to (25+1)^2 = 676.
            int windowSize = (radius * 2) + 1;
            int divisorIndex = (radius + 1) * (radius + 1);

            int[] redBuffer = new int[width * height];
            int[] greenBuffer = new int[width * height];
            int[] blueBuffer = new int[width * height];

            int rsum, gsum, bsum, a;
            int offset;
            int i, y;
            int[] rowOffsets = new int[Math.max(width, height)];

            // Lookup table of sum / 676 for every possible weighted sum. The largest sum is 255 *
            // 676, so 256 * 676 entries cover them all and no division runs per pixel; a sum of
            // 676 * 128 maps to 128.
            int[] divisorCache = new int[256 * divisorIndex];
            for (i = 0; i < (256 * divisorIndex); i += 1) {
                divisorCache[i] = (i / divisorIndex);
            }

            // Circular stack holding the RGB of the 51 pixels in the current window; stackpointer
            // marks the centre entry.
            int[][] windowBuffer = new int[windowSize][3];
            int radiusPlusOne = radius + 1;

            offset = 0;
            a = 0;

            for (y = 0; y < height; y += 1) {
                rsum = gsum = bsum = 0;

                int rinsum, ginsum, binsum;
                int routsum, goutsum, boutsum;

                rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
                // The window is primed with offsets -25..25 around x = 0, clamped to the row, so
                // the first 26 entries all repeat the row's first pixel. rinsum collects the right
                // half (i > 0); routsum collects the left half and the centre.
                for (i = -radius; i <= radius; i += 1) {
                    int rgb = pixels[a + Math.min(wm, Math.max(i, 0))];
                    int[] sir = windowBuffer[i + radius];
                    sir[0] = (rgb & 16711680) >> 16;
                    sir[1] = (rgb & 65280) >> 8;
                    sir[2] = rgb & 255;
                    int rbs = radiusPlusOne - Math.abs(i);
                    rsum += (sir[0] * rbs);
                    gsum += (sir[1] * rbs);
                    bsum += (sir[2] * rbs);
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }

                int stackpointer = radius;
                for (int x = 0; x < width; x += 1) {
                    // Each output is the current weighted sum divided by 676 through the lookup.
                    redBuffer[offset] = (divisorCache[rsum]);
                    greenBuffer[offset] = (divisorCache[gsum]);
                    blueBuffer[offset] = (divisorCache[bsum]);

                    // Sliding one step: the left half's sum leaves the total and the oldest entry
                    // leaves routsum. The pixel at x + 26, clamped to the last column, takes its
                    // slot and joins rinsum, and the total then adds rinsum. The entry that
                    // becomes the new centre moves from rinsum to routsum.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    int[] sir = windowBuffer[((stackpointer - radius) + windowSize) % windowSize];

                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];

                    // Clamped column offsets depend on x alone, so they are computed on the first
                    // row and reused for every later row.
                    if (y == 0) {
                        rowOffsets[x] = Math.min(x + radius + 1, wm);
                    }
                    int rgb = pixels[a + rowOffsets[x]];

                    sir[0] = (rgb & 16711680) >> 16;
                    sir[1] = (rgb & 65280) >> 8;
                    sir[2] = rgb & 255;

                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];

                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    stackpointer = (stackpointer + 1) % windowSize;
                    sir = windowBuffer[stackpointer % windowSize];

                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];

                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];

                    offset += 1;
                }
                a += width;
            }
            for (int x = 0; x < width; x += 1) {
                int rinsum, ginsum, binsum,
                        routsum, goutsum, boutsum;

                // offset starts 25 rows above the top. Math.max clamps those rows to row 0, and
                // offset stops advancing once i reaches hm, which clamps rows below the bottom to
                // the last row.
                offset = -(radius * width);

                rsum = gsum = bsum = rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
                for (i = -radius; i <= radius; i++) {
                    y = Math.max(0, offset) + x;
                    int[] sir = windowBuffer[i + radius];
                    sir[0] = redBuffer[y];
                    sir[1] = greenBuffer[y];
                    sir[2] = blueBuffer[y];
                    int rbs = radiusPlusOne - Math.abs(i);
                    rsum += redBuffer[y] * rbs;
                    gsum += greenBuffer[y] * rbs;
                    bsum += blueBuffer[y] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                    if (i < hm) {
                        offset += width;
                    }
                }
                a = x;
                int stackpointer = radius;
                for (y = 0; y < height; y++) {
                    // The pixel keeps its original alpha byte and takes the blurred R, G and B
                    // from the lookup.
                    pixels[a] = (pixels[a] & 0xff000000) | (divisorCache[rsum] << 16) | (divisorCache[gsum] << 8) | divisorCache[bsum];

                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    int[] sir = windowBuffer[((stackpointer - radius) + windowSize) % windowSize];

                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    // Clamped row offsets, already multiplied by width, are computed on the first
                    // column and reused for every other column.
                    if (x == 0) {
                        rowOffsets[y] = (Math.min(y + radiusPlusOne, hm) * width);
                    }
                    int p = x + rowOffsets[y];

                    sir[0] = redBuffer[p];
                    sir[1] = greenBuffer[p];
                    sir[2] = blueBuffer[p];

                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];

                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    stackpointer = (stackpointer + 1) % windowSize;
                    sir = windowBuffer[stackpointer];

                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];

                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];

                    a += width;
                }
            }
            maskCopy.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        // The blurred copy is the mask that is laid over the photo, so its edges are soft.
        invertedMask = maskCopy;
        context = editor.context;
        Bitmap overlayed = BitmapUtils.overlay(editor.workingBitmap, invertedMask);

        // A new base bitmap starts fully transparent and is scaled to the overlay's size, so it
        // can be drawn at 0,0 over the working bitmap below.
        if (UI_2nd.touchPoints.size() <= 0 || UI_2nd.baseBitmap == null) {
            UI_2nd.baseBitmap = Bitmap.createBitmap(UI_2nd.bitmapHeight, UI_2nd.bitmapWidth, Bitmap.Config.ARGB_8888);
            for (PointF point : UI_2nd.touchPoints) {
                UI_2nd.baseBitmap.setPixel((int) point.x, (int) point.y, editor.getResources().getColor(android.R.color.transparent));
            }
            UI_2nd.baseBitmap = BitmapUtils.scaleBitmap(UI_2nd.baseBitmap, overlayed.getWidth(), overlayed.getHeight());
        }

        // backupBitmap first holds a copy of the overlay, which is laid over the working bitmap to
        // make the preview. It is then replaced by the preview with the overlay laid on top once
        // more.
        editor.backupBitmap = Bitmap.createBitmap(overlayed);

        context = editor.context;
        editor.previewBitmap = BitmapUtils.overlay(editor.workingBitmap, editor.backupBitmap);

        // Two 180-degree turns add up to a full turn, so the copy is laid over the preview in its
        // original orientation.
        Bitmap flippedBackup = BitmapUtils.rotate(BitmapUtils.rotate(editor.backupBitmap, 180f), 180f);
        context = editor.context;
        editor.backupBitmap = BitmapUtils.overlay(editor.previewBitmap, flippedBackup);

        // cachedBitmap has the overlay's size and config. The working bitmap is drawn first with
        // an identity matrix, then the base layer over it, and the result is shown in the brush
        // view.
        editor.cachedBitmap = Bitmap.createBitmap(overlayed.getWidth(), overlayed.getHeight(), overlayed.getConfig());
        Canvas canvas = new Canvas(editor.cachedBitmap);

        canvas.drawBitmap(editor.workingBitmap, new Matrix(), null);
        canvas.drawBitmap(UI_2nd.baseBitmap, 0f, 0f, null);

        editor.brushView.setImageBitmap(editor.cachedBitmap);
        context = editor.context;

        Bitmap previewBitmap = editor.previewBitmap;
        int width = previewBitmap.getWidth();
        int height = previewBitmap.getHeight();

        // The preview is scaled so its longer side is 1080 and the aspect is kept: 3000x2000
        // becomes 1080x720, 2000x3000 becomes 720x1080, and a square becomes 1080x1080. Integer
        // division truncates, so 1080*1000/1499 gives 720.
        int newWidth, newHeight;
        if (width >= height) {
            newWidth = (1080);
            newHeight = 1080 * height / width;

            if (newHeight > 1080) {
                newWidth = (1080 * 1080) / newHeight;
                newHeight = 1080;
            }
        } else {
            newWidth = 1080 * width / height;
            newHeight = 1080;

            if (newWidth > 1080) {
                newHeight = (1080 * 1080) / newWidth;
                newWidth = 1080;
            }
        }

        editor.previewBitmap = Bitmap.createScaledBitmap(previewBitmap, newWidth, newHeight, true);

        // The scaled preview is shown in the centre view, and the progress layout is hidden only
        // after the whole pipeline has finished.
        editor.centerImage.setImageBitmap(editor.previewBitmap);
        editor.progressLayout.setVisibility(View.GONE);
    }
}

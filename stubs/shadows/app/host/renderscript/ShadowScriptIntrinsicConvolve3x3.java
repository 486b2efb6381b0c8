// Robolectric shadow standing in for RenderScript on the host: the 3x3 convolution intrinsic, computed in Java.
package app.host.renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * setInput and setCoefficients stay real and keep the input and the nine weights in the script;
 * forEach(aout) sets each output cell to the weighted sum of the 3x3 input cells around it, weights
 * 0..2 on the row above, 3..5 on its own row, 6..8 on the row below, left to right. Neighbours past
 * an edge repeat the edge cell. All four channels are convolved and clamped to 0..255.
 */
@Implements(ScriptIntrinsicConvolve3x3.class)
public class ShadowScriptIntrinsicConvolve3x3 {
    @RealObject
    private ScriptIntrinsicConvolve3x3 realScript;

    @Implementation
    protected void forEach(Allocation aout) {
        Convolve3x3Reflector script = reflector(Convolve3x3Reflector.class, realScript);
        script.forEach(aout);
        float[] k = script.getValues();

        ShadowAllocation in = Shadow.extract(script.getInput());
        ShadowAllocation out = Shadow.extract(aout);
        int width = in.width();
        int height = in.height();
        int[] pixels = in.readPixels();
        int[] result = new int[width * height];
        float[] rgba = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < 4; c++) {
                    float sum = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        int row = Math.min(height - 1, Math.max(0, y + dy));
                        for (int dx = -1; dx <= 1; dx++) {
                            int col = Math.min(width - 1, Math.max(0, x + dx));
                            sum += k[(dy + 1) * 3 + dx + 1] * ShadowAllocation.channel(pixels[row * width + col], c);
                        }
                    }
                    rgba[c] = sum;
                }
                result[y * width + x] = ShadowAllocation.color(rgba);
            }
        }
        out.writePixels(result);
    }

    @ForType(ScriptIntrinsicConvolve3x3.class)
    interface Convolve3x3Reflector {
        @Direct
        void forEach(Allocation aout);

        @Accessor("mValues")
        float[] getValues();

        @Accessor("mInput")
        Allocation getInput();
    }
}

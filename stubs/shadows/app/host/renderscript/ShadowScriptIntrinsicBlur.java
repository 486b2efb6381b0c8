// Robolectric shadow standing in for RenderScript on the host: the Gaussian blur intrinsic, computed in Java.
package app.host.renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * setInput and setRadius stay real; the radius is also kept here, since the script keeps it only
 * on the native side. forEach(aout) blurs the input into aout with a Gaussian of sigma 0.4 *
 * radius + 0.6 over radius cells each side, across the rows and then down the columns.
 * Neighbours past an edge repeat the edge cell. All four channels are blurred.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    @RealObject
    private ScriptIntrinsicBlur realScript;
    private float radius;

    @Implementation
    protected void setRadius(float radius) {
        reflector(BlurReflector.class, realScript).setRadius(radius);
        this.radius = radius;
    }

    @Implementation
    protected void forEach(Allocation aout) {
        BlurReflector script = reflector(BlurReflector.class, realScript);
        script.forEach(aout);

        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] weights = new float[2 * r + 1];
        float total = 0;
        for (int i = -r; i <= r; i++) {
            weights[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            total += weights[i + r];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= total;
        }

        ShadowAllocation in = Shadow.extract(script.getInput());
        ShadowAllocation out = Shadow.extract(aout);
        int width = in.width();
        int height = in.height();
        int[] pixels = in.readPixels();
        float[] rows = new float[width * height * 4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int i = -r; i <= r; i++) {
                    int color = pixels[y * width + Math.min(width - 1, Math.max(0, x + i))];
                    for (int c = 0; c < 4; c++) {
                        rows[(y * width + x) * 4 + c] += weights[i + r] * ShadowAllocation.channel(color, c);
                    }
                }
            }
        }
        int[] result = new int[width * height];
        float[] rgba = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Arrays.fill(rgba, 0f);
                for (int i = -r; i <= r; i++) {
                    int row = Math.min(height - 1, Math.max(0, y + i));
                    for (int c = 0; c < 4; c++) {
                        rgba[c] += weights[i + r] * rows[(row * width + x) * 4 + c];
                    }
                }
                result[y * width + x] = ShadowAllocation.color(rgba);
            }
        }
        out.writePixels(result);
    }

    @ForType(ScriptIntrinsicBlur.class)
    interface BlurReflector {
        @Direct
        void setRadius(float radius);

        @Direct
        void forEach(Allocation aout);

        @Accessor("mInput")
        Allocation getInput();
    }
}

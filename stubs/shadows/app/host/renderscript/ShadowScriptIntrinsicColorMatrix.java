// Robolectric shadow standing in for RenderScript on the host: the colour-matrix intrinsic, computed in Java.
package app.host.renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.renderscript.Allocation;
import android.renderscript.Float4;
import android.renderscript.Matrix4f;
import android.renderscript.ScriptIntrinsicColorMatrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * setColorMatrix, setGreyscale and setAdd stay real and keep the matrix and the add vector in the
 * script; forEach applies them to every cell: out = M * in + add, with the channels (red, green,
 * blue, alpha) taken as 0..1 and the result clamped to that range. Matrix4f is column-major, so
 * input channel i adds m[i * 4 + j] of itself to output channel j.
 */
@Implements(ScriptIntrinsicColorMatrix.class)
public class ShadowScriptIntrinsicColorMatrix {
    @RealObject
    private ScriptIntrinsicColorMatrix realScript;

    @Implementation
    protected void forEach(Allocation ain, Allocation aout) {
        ColorMatrixReflector script = reflector(ColorMatrixReflector.class, realScript);
        script.forEach(ain, aout);
        float[] m = script.getMatrix().getArray();
        Float4 add = script.getAdd();
        float[] plus = {add.x, add.y, add.z, add.w};

        ShadowAllocation in = Shadow.extract(ain);
        ShadowAllocation out = Shadow.extract(aout);
        int[] pixels = in.readPixels();
        float[] rgba = new float[4];
        for (int p = 0; p < pixels.length; p++) {
            for (int j = 0; j < 4; j++) {
                float v = plus[j];
                for (int i = 0; i < 4; i++) {
                    v += m[i * 4 + j] * ShadowAllocation.channel(pixels[p], i) / 255f;
                }
                rgba[j] = Math.min(1f, Math.max(0f, v)) * 255f;
            }
            pixels[p] = ShadowAllocation.color(rgba);
        }
        out.writePixels(pixels);
    }

    @ForType(ScriptIntrinsicColorMatrix.class)
    interface ColorMatrixReflector {
        @Direct
        void forEach(Allocation ain, Allocation aout);

        @Accessor("mMatrix")
        Matrix4f getMatrix();

        @Accessor("mAdd")
        Float4 getAdd();
    }
}

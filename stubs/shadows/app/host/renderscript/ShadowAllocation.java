// Robolectric shadow standing in for RenderScript on the host: an Allocation whose cells are the pixels of a bitmap.
package app.host.renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.Type;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric's RenderScript shadow gives every object a fake id, so the real code runs but
 * moves no data. Here an allocation made from a bitmap is backed by that bitmap; any other
 * (createTyped) gets a blank ARGB_8888 bitmap of its type's size.
 */
@Implements(Allocation.class)
public class ShadowAllocation {
    @RealObject
    private Allocation realAllocation;
    private Bitmap bitmap;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap b, Allocation.MipmapControl mips, int usage) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, b, mips, usage);
        ShadowAllocation shadow = Shadow.extract(allocation);
        // A bitmap without a config is first drawn into an ARGB_8888 copy, which then backs it.
        if (shadow.bitmap == null) {
            shadow.bitmap = b;
        }
        return allocation;
    }

    /** The real checks of format and size, then the cells are copied into b. */
    @Implementation
    protected void copyTo(Bitmap b) {
        reflector(AllocationReflector.class, realAllocation).copyTo(b);
        if (backing() != b) {
            b.setPixels(readPixels(), 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        }
    }

    private Bitmap backing() {
        if (bitmap == null) {
            Type type = realAllocation.getType();
            bitmap = Bitmap.createBitmap(type.getX(), Math.max(1, type.getY()), Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    int width() {
        return backing().getWidth();
    }

    int height() {
        return backing().getHeight();
    }

    /** The cells as ARGB colours, row by row. */
    int[] readPixels() {
        int[] pixels = new int[width() * height()];
        backing().getPixels(pixels, 0, width(), 0, 0, width(), height());
        return pixels;
    }

    void writePixels(int[] pixels) {
        backing().setPixels(pixels, 0, width(), 0, 0, width(), height());
    }

    /** Channel c (0 red, 1 green, 2 blue, 3 alpha, as in U8_4 cells) of an ARGB colour. */
    static int channel(int color, int c) {
        return c == 3 ? color >>> 24 : (color >> (16 - 8 * c)) & 0xff;
    }

    /** An ARGB colour from four channel values, each clamped to 0..255 after adding 0.5. */
    static int color(float[] rgba) {
        int color = 0;
        for (int c = 0; c < 4; c++) {
            int v = (int) Math.min(255f, Math.max(0f, rgba[c] + 0.5f));
            color |= c == 3 ? v << 24 : v << (16 - 8 * c);
        }
        return color;
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap b, Allocation.MipmapControl mips, int usage);

        @Direct
        void copyTo(Bitmap b);
    }
}

// Robolectric shadow standing in for the host's renderer: a Bitmap made through a matrix keeps its source's pixels.
package app.host.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Robolectric's default (legacy) bitmap gives createBitmap(source, x, y, width, height, matrix,
 * filter) the mapped size but no pixels when the matrix is not the identity. Here each pixel of
 * the new bitmap takes the source pixel that the inverse matrix maps its centre to, nearest
 * neighbour, so turns and flips carry the picture.
 */
@Implements(Bitmap.class)
public class ShadowMatrixBitmap extends ShadowLegacyBitmap {
    @Implementation
    protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        Bitmap result = ShadowLegacyBitmap.createBitmap(source, x, y, width, height, matrix, filter);
        Matrix inverse = new Matrix();
        if (result == source || matrix == null || !matrix.invert(inverse)) {
            return result;
        }
        RectF bounds = new RectF();
        matrix.mapRect(bounds, new RectF(0, 0, width, height));
        float[] point = new float[2];
        for (int ty = 0; ty < result.getHeight(); ty++) {
            for (int tx = 0; tx < result.getWidth(); tx++) {
                point[0] = bounds.left + tx + 0.5f;
                point[1] = bounds.top + ty + 0.5f;
                inverse.mapPoints(point);
                int sx = (int) Math.floor(point[0]);
                int sy = (int) Math.floor(point[1]);
                if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
                    result.setPixel(tx, ty, source.getPixel(x + sx, y + sy));
                }
            }
        }
        return result;
    }
}

// Robolectric shadow standing in for the host's renderer: a Canvas that scales bitmaps it draws between rectangles.
package app.host.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's default (legacy) canvas copies the pixels of drawBitmap(bitmap, left, top, paint)
 * into its bitmap, but drawBitmap(bitmap, src, dst, paint) only records a description. Here that
 * form also copies the src rectangle's pixels into the dst rectangle, nearest neighbour.
 */
@Implements(Canvas.class)
public class ShadowScalingCanvas extends ShadowLegacyCanvas {
    @Override
    @Implementation
    protected void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        super.drawBitmap(bitmap, src, dst, paint);
        Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
        Rect from = src != null ? src : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (target == null || from.isEmpty() || dst.isEmpty()) {
            return;
        }
        for (int y = Math.max(0, dst.top); y < Math.min(target.getHeight(), dst.bottom); y++) {
            int sy = from.top + (y - dst.top) * from.height() / dst.height();
            for (int x = Math.max(0, dst.left); x < Math.min(target.getWidth(), dst.right); x++) {
                target.setPixel(x, y, bitmap.getPixel(from.left + (x - dst.left) * from.width() / dst.width(), sy));
            }
        }
    }
}

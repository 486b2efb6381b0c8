package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bitmap helpers, and the bitmaps handed from one screen to the next.
 */
public class BitmapUtils {
    /**
     * The drip editor's composed picture, which UI_3rd edits.
     */
    public static Bitmap sharedBitmap;
    /**
     * A picked bitmap on its way into a screen's source.
     */
    public static Bitmap tempBitmap;

    public static Bitmap scaleBitmap(Bitmap b, int w, int h) {
        return Bitmap.createScaledBitmap(b, w, h, true);
    }

    /**
     * Keeps the image where the mask is opaque: each pixel's alpha is multiplied by the alpha of
     * the mask (scaled to the image's size) at that place.
     */
    public static Bitmap overlay(Bitmap image, Bitmap mask) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        int[] maskPixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        scaleBitmap(mask, width, height).getPixels(maskPixels, 0, width, 0, 0, width, height);
        for (int p = 0; p < pixels.length; p++) {
            int alpha = (pixels[p] >>> 24) * (maskPixels[p] >>> 24) / 255;
            pixels[p] = (alpha << 24) | (pixels[p] & 0xFFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public static Bitmap rotate(Bitmap b, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    }

    /**
     * Sizes the view from a 1080-wide reference: w x h there becomes w*screenWidth/1080 x
     * h*screenWidth/1080 here.
     */
    public static void setViewSize(Context ctx, View view, int w, int h) {
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w * screenWidth / 1080;
        params.height = h * screenWidth / 1080;
        view.setLayoutParams(params);
    }
}

// Robolectric shadow standing in for the device's wallpaper service.
package app.host.device;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and can't load on SDK 35,
 * so every wallpaper call would fail. Here the device keeps the bitmap it is given as wallpaper.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    public static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }
}

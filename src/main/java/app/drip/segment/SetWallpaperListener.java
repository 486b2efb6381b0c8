/*
 * Dialog button handler that decodes the image file at the stored path and sets it as the device
 * wallpaper, then reports success or failure in a long toast.
 */
package app.drip.segment;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.FullImage_ViewActivity;

import java.io.IOException;

public class SetWallpaperListener implements DialogInterface.OnClickListener
{
    public final FullImage_ViewActivity activity;
    public final String filePath;

    public SetWallpaperListener( FullImage_ViewActivity activity, String filePath )
    {
        this.activity = activity;
        this.filePath = filePath;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        // The dialog closes before decoding starts, and the decode then runs on the main thread,
        // where dialog clicks arrive.
        dialog.dismiss();
        FullImage_ViewActivity context = activity;
        // decodeFile returns null for a file it cannot decode, and that null goes to setBitmap
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile( filePath);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance( context );

        try
        {
            wallpaperManager.setBitmap( bitmap );
            // The toast shows only if setBitmap returned without an IOException.
            Toast.makeText( context, "Wallpaper set sucessfully!", Toast.LENGTH_LONG ).show();
        }
        catch ( IOException exception )
        {
            // On IOException the user is told the wallpaper was not set.
            exception.printStackTrace();
            Toast.makeText( context, "Wallpaper not set!", Toast.LENGTH_LONG ).show();
        }

    }
}

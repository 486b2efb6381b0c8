package app.editor.drip.photo.main.storage;

import android.content.Context;
import android.os.Environment;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import java.io.File;
import java.io.IOException;

import app.editor.drip.photo.main.base.SaveLocation;

/**
 * Files of the saved images: UI_3rd writes into the folder and Activity_Gallery lists it.
 */
public class FileHelper {
    public final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    public static FileHelper get(Context context) {
        return new FileHelper(context.getApplicationContext());
    }

    /**
     * The folder named after the app under Pictures, created if missing. GALLERY is the only
     * location.
     */
    public File getFolder(SaveLocation location) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    /**
     * A new, empty file in the folder, named prefix + a number no other file there has + suffix.
     */
    public File createFile(SaveLocation location, String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, getFolder(location));
    }
}

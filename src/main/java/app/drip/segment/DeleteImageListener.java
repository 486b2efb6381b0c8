package app.drip.segment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.FullImage_ViewActivity;

import java.io.File;

public class DeleteImageListener implements DialogInterface.OnClickListener
{
    public final FullImage_ViewActivity activity;
    public final String filePath;

    public DeleteImageListener( FullImage_ViewActivity activity, String filePath )
    {
        this.activity = activity;
        this.filePath = filePath;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
        File file = new File(filePath);
        // A file that stays is kept in the pager too, and the user is told.
        if (!file.delete()) {
            Toast.makeText(activity, "Image not deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        (activity.imageFiles).remove(activity.currentPosition);
        (activity.pagerAdapter).notifyDataSetChanged();
        // Closes the viewer once the last image is deleted.
        if ((activity.imageFiles).size() == 0) {
            activity.finish();
        } else {
            // The next image can slide into the same index without a page-selected call, so the
            // path is read again for the visible page.
            activity.currentImagePath = (activity.imageFiles).get(activity.currentPosition).getAbsolutePath();
        }

    }
}

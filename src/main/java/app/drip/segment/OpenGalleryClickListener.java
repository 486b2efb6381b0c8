/*
 * A dialog button that leaves the UI_3rd screen for the gallery: it dismisses the dialog, starts
 * Activity_Gallery and finishes the activity. The activity, as a DialogHost, is first offered a
 * callback that does the same three steps. If showCallback returns true, those steps are left to
 * the callback's onDone; if it returns false, they run here at once.
 */
package app.drip.segment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.Activity_Gallery;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

import app.common.util.ui.dialog.DialogCallback;
import app.drip.base.DialogHost;

public class OpenGalleryClickListener implements DialogInterface.OnClickListener {
    public final UI_3rd activity;

    @Override
    public void onClick(final DialogInterface dialog, int i) {
        DialogHost dialogHost = activity;
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onDone() {
                dialog.dismiss();
                OpenGalleryClickListener.this.activity.startActivity(new Intent(OpenGalleryClickListener.this.activity, Activity_Gallery.class));
                // finish() closes this activity, so Back from the gallery does not return to it.
                OpenGalleryClickListener.this.activity.finish();
            }
        };
        if (!dialogHost.showCallback(callback)) {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, Activity_Gallery.class));
            activity.finish();
        }
    }

    public OpenGalleryClickListener(UI_3rd ui_3rd) {
        this.activity = ui_3rd;
    }
}

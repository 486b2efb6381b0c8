/*
 * A dialog button handler that only dismisses its dialog; the UI_3rd passed to the constructor is
 * not stored or used.
 */
package app.drip.segment;

import android.content.DialogInterface;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

public class DismissSaveDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public DismissSaveDialogListener(UI_3rd ui_3rd) {
    }
}

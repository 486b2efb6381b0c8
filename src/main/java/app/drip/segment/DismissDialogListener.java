/*
 * Dialog button handler whose only action is to close the dialog; the constructor ignores the
 * activity it is given.
 */
package app.drip.segment;

import android.content.DialogInterface;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.FullImage_ViewActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public DismissDialogListener( FullImage_ViewActivity activity )
    {
    }

    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}

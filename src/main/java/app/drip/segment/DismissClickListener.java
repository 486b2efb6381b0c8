/*
 * Dialog button handler that only dismisses its dialog; the activity passed to the constructor is
 * not kept.
 */
package app.drip.segment;

import android.content.DialogInterface;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.FullImage_ViewActivity;

public class DismissClickListener implements DialogInterface.OnClickListener
{
    public DismissClickListener( FullImage_ViewActivity activity )
    {
    }

    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}

/*
 * Glide target that receives the mask bitmap for UI_2nd, stores it as maskBitmap and reapplies the
 * mask to the drip bitmap the activity already holds.
 */
package app.drip.segment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_2nd;

public class SecondImageTarget extends CustomTarget<Bitmap>
{
    public final UI_2nd activity;

    public SecondImageTarget( UI_2nd activity )
    {
        this.activity = activity;
    }

    public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition )
    {
        Bitmap bitmap = resource;
        UI_2nd target = activity;
        target.maskBitmap = bitmap;
        // dripBitmap is set by FirstImageTarget, so if that load has not finished, the field's
        // current value is passed.
        target.applyMask( target.maskBitmap, activity.dripBitmap, 0.0F, 0.0F, 1.0F );
    }

    public void onLoadCleared( Drawable placeholder ) {
    }
}

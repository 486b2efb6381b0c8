/*
 * Keeps the current path and index of FullImage_ViewActivity in step with the pager. Each selected
 * page looks up its file in imageFiles, and scroll callbacks are ignored.
 */
package app.drip.segment;

import androidx.viewpager.widget.ViewPager;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.FullImage_ViewActivity;

public class FullImagePageListener implements ViewPager.OnPageChangeListener
{
    public final FullImage_ViewActivity activity;

    public FullImagePageListener( FullImage_ViewActivity activity )
    {
        this.activity = activity;
    }


    public void onPageScrollStateChanged( int state ) {
    }

    public void onPageScrolled( int position, float offset, int offsetPixels ) {
    }

    public void onPageSelected( int position )
    {
        // The position indexes imageFiles directly, so the list must stay aligned with the pager's
        // pages.
        activity.currentImagePath = ( activity.imageFiles )
            .get( position )
            .getAbsolutePath();
        activity.currentPosition = position;
    }
}

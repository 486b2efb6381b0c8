package app.drip.adapter;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_2nd;

import app.drip.segment.SecondImageTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Handles a tap on a drip card. The adapter context must be a UI_2nd, or the cast throws
 * ClassCastException.
 */
public class DripClickListener implements View.OnClickListener {

    public final DripAdapter adapter;
    public final int position;

    public DripClickListener(final DripAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int newIndex = position;
        // Set before the refresh below so the rebind marks this card as selected.
        adapter.selectedIndex = position;
        UI_2nd editor = (UI_2nd) adapter.context;
        // Indexes the activity's dripFiles with the adapter position, so it must list the same
        // files in the same order as the adapter.
        Glide
                .with(editor)
                .asBitmap()
                .load("file:///android_asset/drip/" + editor.dripFiles[newIndex])
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SecondImageTarget(editor));
        // Refresh all items so the selection mark follows the click
        adapter.notifyDataSetChanged();
    }
}

package app.drip.adapter;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_2nd;

import app.drip.segment.SecondImageTarget;
import d.b.a.b_2;
import d.b.a.l.u.k;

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
        UI_2nd act_2 = (UI_2nd) adapter.context;
        // Indexes the activity's dripNames with the adapter position, so it must list the same
        // files in the same order as the adapter.
        b_2
                .c(act_2)
                .c(act_2)
                .i()
                .v("file:///android_asset/drip/" + act_2.dripNames[newIndex])
                .d(k.a_4)
                .s(new SecondImageTarget(act_2));
        // Refresh all items so the selection mark follows the click
        adapter.a_4.b();
    }
}

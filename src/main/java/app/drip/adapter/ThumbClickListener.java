package app.drip.adapter;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

/**
 * Starts the activity's FilterTask for the tapped index. A new task runs on every tap, and the
 * context must be a UI_3rd.
 */
public class  ThumbClickListener implements View.OnClickListener {
    public final ThumbAdapter adapter;
    public final int position;

    public ThumbClickListener(final ThumbAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int newIndex = position;
        adapter.selectedIndex = position;
        UI_3rd editor = (UI_3rd) adapter.context;
        editor.new FilterTask(newIndex).execute();

        // Refresh all items so the selection mark follows the click
        adapter.notifyDataSetChanged();
    }
}

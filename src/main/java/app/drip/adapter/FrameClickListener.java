/*
 * Puts the tapped frame asset behind the UI_3rd activity's squareLayout, then moves FrameAdapter's
 * selection to this tile and rebinds every tile.
 */
package app.drip.adapter;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

import java.io.IOException;
import java.io.InputStream;

public class FrameClickListener implements View.OnClickListener {

    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(final FrameAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int newIndex = position;
        adapter.selectedIndex = position;
        UI_3rd editor = (UI_3rd) adapter.context;
        try {
            // get input stream
            AssetManager assets = editor.getAssets();
            // Reads the name from the activity's frameNames, so that list must match the adapter's
            // file order. The adapter's context must be a UI_3rd, or the cast above fails.
            InputStream stream = assets.open("frames/" + editor.frameNames[newIndex]);
            // load image as Drawable
            Drawable frame = Drawable.createFromStream(stream, null);
            stream.close();
            editor.squareLayout.setBackground(frame);
        } catch (IOException ex) {
            // If the asset can't be read, the background stays as it was, but the selection below
            // still moves.
            ex.printStackTrace();
        }
        // Refresh all items so the selection mark follows the click
        adapter.notifyDataSetChanged();
    }
}

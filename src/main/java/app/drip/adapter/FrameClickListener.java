package app.drip.adapter;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the tapped frame as the square layout's background. The adapter context must be a UI_3rd.
 */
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
        UI_3rd act_2 = (UI_3rd) adapter.context;
        try {
            // get input stream
            AssetManager ims = act_2.getAssets();
            // Uses the activity's frameNames, which must match the adapter's names in order. If
            // opening fails, only the trace is printed, yet the selection still moves.
            InputStream ims2 = ims.open("frames/" + act_2.frameNames[newIndex]);
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims2, null);
            ims2.close();
            act_2.squareLayout.setBackground(d);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Refresh all items so the selection mark follows the click
        adapter.notifyDataSetChanged();
    }
}

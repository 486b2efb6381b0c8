package app.drip.adapter;

import android.view.View;

/**
 * Holds the callback that ItemTouchListener calls when an item of a RecyclerView is tapped.
 */
public class ItemAdapter {

    public interface ColorItemClickListener {
        void onItemClick(View view, int position);
    }
}

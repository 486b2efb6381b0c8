/*
 * Spaces grid items evenly by giving each side half the spacing and padding the list by the same
 * half.
 */
package app.drip.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public GridSpacingDecoration(int spacing) {
        // Halved because neighbouring items add up: 20 becomes 10 per side, which gives 20 between
        // items and 10 + 10 at the edges.
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        //Add padding to adjust spacing
        if (parent.getPaddingLeft() != spacing) {
            // Set only when the padding differs, because this runs for every item.
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}

/*
 * Backs a RecyclerView of background tile images. Each row shows drawables[position], and its mark
 * is visible only when position equals selectedPosition. Tapping a row calls selectPosition, which
 * stores the index and rebinds every row, so the old mark hides and the new one shows in one pass.
 * Callers can also use selectPosition to set or clear the mark; 500 or any index outside the array
 * leaves every mark hidden.
 */
package texteditor.module.app.base.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

/**
 * Shows the background tile drawables and marks the selected one. 500 (past the end) marks none.
 */
public class BgImageAdapter extends RecyclerView.Adapter<BgImageAdapter.BgImageViewHolder> {
    public Context context;
    public int[] drawables;
    /**
     * 500 means "none" only while drawables has 500 or fewer entries.
     */
    public int selectedPosition = 500;

    public BgImageAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        // Every row is rebound, not just the two that changed, because the previous index is not
        // kept.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BgImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.text_bg_item, parent, false);
        return new BgImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BgImageViewHolder holder, final int position) {
        holder.image.setImageResource(drawables[position]);
        // INVISIBLE rather than GONE keeps the mark's space, so marked and unmarked rows have the
        // same size.
        holder.mark.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        // A tapped image becomes the marked one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }

    public static class BgImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView mark;

        public BgImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_swatch);
            mark = itemView.findViewById(R.id.item_mark);
        }
    }
}

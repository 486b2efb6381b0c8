/*
 * Backs a RecyclerView of colour swatches. Each string in colors is parsed with Color.parseColor
 * and painted as the swatch background. The row whose index equals selectedPosition shows its
 * mark. Tapping a row calls selectPosition, which stores the index and rebinds all rows. Each
 * string must be in a form parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; any other string
 * throws IllegalArgumentException when its row is bound.
 */
package texteditor.module.app.base.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

/**
 * Shows one swatch per colour string and marks the selected one. 500 (past the end) marks none.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public Context context;
    public String[] colors;
    public int selectedPosition = 500;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public void selectPosition(int position) {
        // Any value is accepted, including -1 and 500; only an index that matches a bound row
        // shows a mark.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, final int position) {
        // Parsing happens on each bind, not once up front, so a bad string fails only when its row
        // comes on screen.
        holder.swatch.setBackgroundColor(Color.parseColor(colors[position]));
        // INVISIBLE keeps the mark's space, so rows do not change size when the selection moves.
        holder.mark.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        // A tapped swatch becomes the marked one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;
        public ImageView mark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.item_swatch);
            mark = itemView.findViewById(R.id.item_mark);
        }
    }
}

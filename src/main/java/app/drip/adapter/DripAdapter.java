/*
 * Shows the images in the drip asset folder as selectable tiles. Each bind loads one image with
 * Glide, draws the selection box and attaches a DripClickListener for that position. A tap stores
 * the new selectedIndex and calls notifyDataSetChanged, so every tile is rebound and only the
 * tapped one shows the selected box.
 */
package app.drip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import app.util.BitmapUtils;
import com.bumptech.glide.Glide;

public class DripAdapter  extends RecyclerView.Adapter<DripAdapter.DripViewHolder> {
    /**
     * Static: each new DripAdapter replaces the array that every DripAdapter reads. A null array
     * fails in getItemCount.
     */
    public static String[] fileNames;
    public Context context;
    /**
     * Begins at 0, so the first tile is marked before any tap.
     */
    public int selectedIndex = 0;

    public DripAdapter(final Context context, final String[] fileNames) {
        DripAdapter.fileNames = fileNames;
        this.context = context;
    }

    @NonNull
    @Override
    public DripViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_drip_cardlayout, parent, false);
        return new DripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DripViewHolder holder, final int position) {

        Glide.with(context).load("file:///android_asset/drip/" + fileNames[position]).into(holder.image);
        BitmapUtils.setViewSize(context, holder.container, 200, 200);

        // Both branches set the mark image, so a recycled holder does not keep an old mark.
        if (selectedIndex == position) {
            Glide.with(context).load(R.drawable.empty_box).into(holder.selectedImage);
        } else {
            Glide.with(context).load(R.drawable.drip_unseleted_box).into(holder.selectedImage);
        }
        holder.itemView.setOnClickListener(new DripClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return fileNames.length;
    }

    public static class DripViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectedImage;
        public RelativeLayout container;

        /**
         * Finds the child views once per holder, not on every bind.
         */
        public DripViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.card_img);
            selectedImage = itemView.findViewById(R.id.card_imgx);
            container = itemView.findViewById(R.id.lll);
        }
    }
}

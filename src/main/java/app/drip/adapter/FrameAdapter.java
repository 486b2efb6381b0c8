/*
 * Lists the images in the frames asset folder as selectable tiles. Each bind loads one image with
 * Glide, shows or hides the selection mark and attaches a FrameClickListener for that position.
 * That listener sets the activity's frame, stores selectedIndex and refreshes the whole list, so
 * the mark moves to the tapped tile.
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

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    /**
     * Static, so the latest constructor's array is used by every FrameAdapter. It must not be
     * null, because getItemCount reads its length.
     */
    public static String[] fileNames;
    public Context context;
    /**
     * Index 0 shows as selected until the first tap.
     */
    public int selectedIndex = 0;

    public FrameAdapter(final Context context, final String[] fileNames) {
        FrameAdapter.fileNames = fileNames;
        this.context = context;
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardlayout, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FrameViewHolder holder, final int position) {

        Glide.with(context)
                .load("file:///android_asset/frames/" + fileNames[position])
                .into(holder.image);

        BitmapUtils.setViewSize(context, holder.container, 230, 240);

        // INVISIBLE rather than GONE keeps the mark's space, so a tile does not change size when
        // it is selected. Both branches run, so recycled holders are reset.
        if (selectedIndex == position) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new FrameClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return fileNames.length;
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectedImage;
        public RelativeLayout container;

        public FrameViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.card_img);
            selectedImage = itemView.findViewById(R.id.card_imgx);
            container = itemView.findViewById(R.id.lll);
        }
    }
}

/*
 * Holds one gallery item's thumbnail and delete checkbox. Both are found once, when the holder is
 * created, so GalleryAdapter's binds can reuse them.
 */
package app.drip.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;

    public AppCompatCheckBox checkBox;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        thumb = itemView.findViewById(R.id.ivGallery);
        checkBox = itemView.findViewById(R.id.acCheckBoxDelete);
    }
}

package app.drip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows files as thumbnails. In edit mode, checkboxes let the user pick files for deleteSelected.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {
    public List<File> files;

    public boolean editMode;

    /**
     * Filled only by the checkbox toggle, so each file appears here at most once.
     */
    public List<File> selectedFiles = new ArrayList<>();

    public View.OnClickListener itemClickListener;

    public GalleryAdapter(Context context, List<File> files) {
        this.files = files;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, null);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {

        Picasso.get().load(files.get(position)).fit().centerCrop().into(holder.thumb);
        // The tag is rewritten on every bind because holders are recycled across positions.
        holder.thumb.setTag(position);

        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);//Show checkboxes only in edit mode
        // A recycled holder keeps the last file's tick, so it is set from the selection.
        holder.checkBox.setChecked(selectedFiles.contains(files.get(position)));

        // Without itemClickListener, neither thumb taps nor checkbox toggles are wired, so the
        // selection cannot change.
        if (itemClickListener != null) {
            holder.thumb.setOnClickListener(itemClickListener);
            holder.checkBox.setOnClickListener(new GallerySelectListener(this, position));
        }

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void deleteSelected() {
        // Removes from files while looping over selectedFiles. The selection is cleared only after
        // the loop, since changing it mid-loop would throw ConcurrentModificationException.
        for (File file : selectedFiles) {
            if (file.delete()) {//Physical deletion; a file that stays stays listed
                files.remove(file);//Removing from array list
            }
        }
        selectedFiles.clear();//Clearing all selected files
        setEditMode(false);//Reverting to default mode
        notifyDataSetChanged();
    }

    /**
     * Every call rebinds all items so checkbox visibility follows the mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();//Notifying data set changed
    }
}

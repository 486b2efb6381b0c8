package app.drip.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import d.d.a.a0;
import d.d.a.n;
import d.d.a.s;
import d.d.a.t;
import d.d.a.v;
import d.d.a.w;
import d.d.a.x;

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

        // Lazily create the shared image loader instance
        if (t.p == null) {
            synchronized (t.class) {
                // Checked again under the lock so two threads that both passed the outer check
                // build only one instance.
                if (t.p == null) {
                    Context providerContext = PicassoProvider.b;
                    if (providerContext == null) {
                        throw new IllegalStateException("context == null");
                    }
                    // The application context is kept so the shared instance does not hold on to
                    // an activity.
                    Context applicationContext = providerContext.getApplicationContext();
                    s downloader = new s(applicationContext);
                    n cache = new n(applicationContext);
                    v service = new v();
                    t.f_2 transformer = t.f_2.a;
                    a0 stats = new a0(cache);
                    d.d.a.i dispatcher = new d.d.a.i(applicationContext, service, t.o, downloader, cache, stats);
                    t.p = new t(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                }
            }
        }
        t loader = t.p;
        Uri uri = Uri.fromFile(files.get(position));
        x request = new x(loader, uri, 0);
        w.b_2 requestData = request.b;
        requestData.e = true;
        requestData.f = 17;
        request.c = true;
        request.a(holder.thumb, null);
        // The tag is rewritten on every bind because holders are recycled across positions.
        holder.thumb.setTag(position);

        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);//Show checkboxes only in edit mode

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
            file.delete();//Physical deletion
            files.remove(file);//Removing from array list
        }
        selectedFiles.clear();//Clearing all selected files
        setEditMode(false);//Reverting to default mode
        a_4.b();
    }

    /**
     * Every call rebinds all items so checkbox visibility follows the mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        a_4.b();//Notifying data set changed
    }
}

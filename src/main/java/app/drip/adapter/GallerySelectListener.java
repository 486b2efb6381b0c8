/*
 * Toggles the file at this item's position in and out of GalleryAdapter's selectedFiles, the list
 * that deleteSelected removes. It redraws nothing, because the tapped checkbox already shows its
 * new state.
 */
package app.drip.adapter;

import android.view.View;

import java.io.File;

public class GallerySelectListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public GallerySelectListener(final GalleryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File file = adapter.files.get(position);
        if (adapter.selectedFiles.contains(file)) {
            adapter.selectedFiles.remove(file);
        } else {
            adapter.selectedFiles.add(file);
        }
    }
}

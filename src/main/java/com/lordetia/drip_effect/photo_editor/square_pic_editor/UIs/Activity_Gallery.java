package com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import app.drip.adapter.GalleryAdapter;
import app.drip.adapter.GridSpacingDecoration;
import app.drip.segment.FileDateComparator;
import app.editor.drip.photo.main.base.SaveLocation;
import app.editor.drip.photo.main.storage.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the saved images, newest first. A tap opens FullImage_ViewActivity on that image; the
 * edit control shows checkboxes and the delete control deletes the ticked files.
 */
public class Activity_Gallery extends Activity {
    /**
     * Intent extra for FullImage_ViewActivity: the index of the tapped image.
     */
    public static final String EXTRA_POSITION = "position";

    public RecyclerView galleryRecycler;
    public GalleryAdapter galleryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        galleryRecycler = findViewById(R.id.rycGallery);
        galleryRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        galleryRecycler.addItemDecoration(new GridSpacingDecoration(20));
        galleryAdapter = new GalleryAdapter(this, new ArrayList<File>());
        // The thumb's tag is its position in the list, which FullImage_ViewActivity shows in the
        // same order.
        galleryAdapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Gallery.this, FullImage_ViewActivity.class);
                intent.putExtra(EXTRA_POSITION, (int) view.getTag());
                startActivity(intent);
            }
        };
        galleryRecycler.setAdapter(galleryAdapter);

        findViewById(R.id.btEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryAdapter.setEditMode(true);
            }
        });
        findViewById(R.id.btDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryAdapter.deleteSelected();
            }
        });
    }

    /**
     * Reloads the list each time, so images deleted in FullImage_ViewActivity are gone on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        galleryAdapter.files = listImages(this);
        galleryAdapter.notifyDataSetChanged();
    }

    /**
     * The files in the gallery folder, newest first; empty when the folder can't be read.
     */
    public static List<File> listImages(Activity activity) {
        File[] files = FileHelper.get(activity).getFolder(SaveLocation.GALLERY).listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new FileDateComparator(activity));
        return list;
    }
}

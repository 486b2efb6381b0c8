/*
 * A full-screen pager over the same newest-first list that Activity_Gallery shows. The list is
 * read again here with listImages, so an index from the gallery selects the same file. The page
 * change listener keeps currentPosition and currentImagePath in step with the visible page. The
 * delete and wallpaper buttons read currentImagePath when tapped to build their confirm dialogs.
 * ImagePagerAdapter inflates one page per file and reports every page as gone after a data change,
 * so all pages are rebuilt.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;
import com.squareup.picasso.Picasso;

import app.drip.segment.DeleteImageListener;
import app.drip.segment.DismissClickListener;
import app.drip.segment.DismissDialogListener;
import app.drip.segment.FullImagePageListener;
import app.drip.segment.SetWallpaperListener;

import java.io.File;
import java.util.List;

/**
 * Pages through the saved images, newest first, starting at the one tapped in Activity_Gallery.
 * Delete and Set as wallpaper ask first.
 */
public class FullImage_ViewActivity extends Activity {
    public List<File> imageFiles;
    /**
     * Index and path of the visible page, kept by FullImagePageListener.
     */
    public int currentPosition;
    public String currentImagePath;
    public PagerAdapter pagerAdapter;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);

        imageFiles = Activity_Gallery.listImages(this);
        // The gallery's position extra, 0 when absent; it must be a valid index of imageFiles for
        // the lookup that follows.
        currentPosition = getIntent().getIntExtra(Activity_Gallery.EXTRA_POSITION, 0);
        // Set here too, since opening on page 0 brings no page-selected call.
        currentImagePath = imageFiles.get(currentPosition).getAbsolutePath();

        pagerAdapter = new ImagePagerAdapter();
        viewPager = findViewById(R.id.vpFullImage);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem, so the jump to a non-zero starting page
        // updates the current fields.
        viewPager.addOnPageChangeListener(new FullImagePageListener(this));
        viewPager.setCurrentItem(currentPosition);

        findViewById(R.id.btDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built at tap time, so the Yes listener gets the path of the page
                // visible at that moment.
                new AlertDialog.Builder(FullImage_ViewActivity.this)
                        .setTitle("Delete")
                        .setMessage("Do you want to delete this image?")
                        .setPositiveButton("Yes", new DeleteImageListener(FullImage_ViewActivity.this, currentImagePath))
                        .setNegativeButton("No", new DismissClickListener(FullImage_ViewActivity.this))
                        .show();
            }
        });
        findViewById(R.id.btWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(FullImage_ViewActivity.this)
                        .setTitle("Set as wallpaper")
                        .setMessage("Do you want to set this image as wallpaper?")
                        .setPositiveButton("Yes", new SetWallpaperListener(FullImage_ViewActivity.this, currentImagePath))
                        .setNegativeButton("No", new DismissDialogListener(FullImage_ViewActivity.this))
                        .show();
            }
        });
    }

    /**
     * One page per file of imageFiles.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageFiles.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.item_full_image, container, false);
            // fit() makes Picasso wait for the ImageView's measured size and scale the image down
            // to it, and centerInside keeps the whole image in view.
            Picasso.get().load(imageFiles.get(position)).fit().centerInside().into((ImageView) page.findViewById(R.id.ivFullImage));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view that instantiateItem added.
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after a change, so a deleted image's page goes away.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}

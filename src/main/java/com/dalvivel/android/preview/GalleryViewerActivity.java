/*
 * Opens a full-screen pager of image files, started through start() with the list and the index of
 * the tapped image. The list travels in the Intent wrapped by Parceler and is unwrapped in
 * onCreate into a GalleryPagerAdapter whose swipe listener is given this activity.
 */
package com.dalvivel.android.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.base.activity.BaseActivity;
import app.gallery.GalleryPagerAdapter;
import app.gallery.GallerySwipeListener;

import com.dalvivel.android.model.File;

import org.parceler.Parcels;

import java.util.ArrayList;

import uk.nihe.mobile.R;

/**
 * Shows images full screen, one page each, starting at the one tapped. Swiping an image away
 * closes the viewer.
 */
public class GalleryViewerActivity extends BaseActivity {

    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_POSITION = "extra_position";

    public static void start(Activity activity, ArrayList<File> images, int position) {
        Intent intent = new Intent(activity, GalleryViewerActivity.class);
        // Parcels.wrap turns the list into a Parcelable, which onCreate undoes with
        // Parcels.unwrap.
        intent.putExtra(EXTRA_IMAGES, Parcels.wrap(images));
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gallery_viewer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, new GallerySwipeListener(this));
        adapter.files = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_IMAGES));

        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // Called after setAdapter, since a ViewPager with no adapter ignores setCurrentItem; a
        // missing position opens the first image.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}

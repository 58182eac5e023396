package app.gallery;

import com.dalvivel.android.preview.GalleryViewerActivity;

import f.p.a.a.a.a.d_2;

/**
 * Swipe-to-dismiss callback for gallery pages; keeps the viewer activity it serves.
 */
public class GallerySwipeListener implements d_2.b_2 {

    public final GalleryViewerActivity activity;

    public GallerySwipeListener(GalleryViewerActivity activity) {
        this.activity = activity;
    }
}

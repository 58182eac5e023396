/*
 * Connects the swipe-to-dismiss gesture of gallery pages to the GalleryViewerActivity passed in.
 * Only onDismiss acts; onMove ignores the vertical translation it receives.
 */
package app.gallery;

import com.dalvivel.android.preview.GalleryViewerActivity;

import com.twitter.sdk.android.tweetui.internal.SwipeToDismissTouchListener;

public class GallerySwipeListener implements SwipeToDismissTouchListener.Callback {

    public final GalleryViewerActivity activity;

    public GallerySwipeListener(GalleryViewerActivity activity) {
        this.activity = activity;
    }

    /** An image swiped away closes the viewer. */
    @Override
    public void onDismiss() {
        activity.finish();
    }

    @Override
    public void onMove(float translationY) {
    }
}

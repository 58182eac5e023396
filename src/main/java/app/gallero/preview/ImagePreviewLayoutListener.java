/*
 * Delays loading a preview image until its image view has a width. It is registered on a view and
 * waits for layout changes, then removes itself and asks the adapter to load the image for the
 * stored holder and position.
 */
package app.gallero.preview;

import android.view.View;

import com.dalvivel.android.component.gallero.add.ImagePreviewsAdapter;

public class ImagePreviewLayoutListener implements View.OnLayoutChangeListener {
    public final ImagePreviewsAdapter adapter;
    public final ImagePreviewsAdapter.ImagePreviewViewHolder holder;
    public final int position;

    public ImagePreviewLayoutListener(ImagePreviewsAdapter adapter, ImagePreviewsAdapter.ImagePreviewViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Load the image only once the view has been measured
        if (this.holder.mImageView.getWidth() >= 1) {
            // It is removed before loading so that later layout passes cannot start the same load
            // again.
            view.removeOnLayoutChangeListener(this);
            this.adapter.loadImage(this.holder, this.position);
        }
    }
}

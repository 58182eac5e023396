/*
 * Consumer that shows each emitted value in one preview holder's image view; the value is cast to
 * Bitmap, so a non-Bitmap emission throws ClassCastException.
 */
package app.gallero.preview;

import android.graphics.Bitmap;

import com.dalvivel.android.component.gallero.add.ImagePreviewsAdapter;

import io.reactivex.functions.Consumer;

public final class ImagePreviewBinder implements Consumer {
    private final ImagePreviewsAdapter.ImagePreviewViewHolder viewHolder;

    @Override
    public final void accept(Object t) {
        this.viewHolder.mImageView.setImageBitmap((Bitmap) t);
    }

    public ImagePreviewBinder(ImagePreviewsAdapter.ImagePreviewViewHolder imagePreviewViewHolder) {
        this.viewHolder = imagePreviewViewHolder;
    }
}

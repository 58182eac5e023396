/*
 * Finds the preview ImageView in a grid cell and stores it on the view holder; unbind clears it
 * and throws if called twice.
 */
package com.dalvivel.android.component.gallero.add;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class ImagePreviewsAdapter$ImagePreviewViewHolder_ViewBinding implements Unbinder {
  public ImagePreviewsAdapter.ImagePreviewViewHolder target;

  public ImagePreviewsAdapter$ImagePreviewViewHolder_ViewBinding(
      ImagePreviewsAdapter.ImagePreviewViewHolder target, View source) {
    this.target = target;

    target.mImageView = (ImageView) source.findViewById(R.id.image);
  }

  @Override
  public void unbind() {
    ImagePreviewsAdapter.ImagePreviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}

/*
 * Fills a thumbnail row holder from its row view by looking up six views by id and reading three
 * text formats from the row's resources. unbind clears the target reference and the six view
 * fields but leaves the strings in place. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.dalvivel.android.component.files;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class FilesAdapter$FileThumbnailViewHolder_ViewBinding implements Unbinder {
  public FilesAdapter.FileThumbnailViewHolder target;

  public FilesAdapter$FileThumbnailViewHolder_ViewBinding(
      FilesAdapter.FileThumbnailViewHolder target, View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mThumbnail = source.findViewById(R.id.image);
    target.mTypeImage = source.findViewById(R.id.image2);
    target.mName = source.findViewById(R.id.name);
    target.mDate = source.findViewById(R.id.date);
    target.mOfflineIndicator = source.findViewById(R.id.offline_indicator);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are resolved through the row view's own context, so they follow that context's
    // configuration, such as its locale.
    target.mStringLastUpdate = res.getString(R.string.text_last_update);
    target.mStringLastUpdateWithSize = res.getString(R.string.text_last_update_with_size);
    target.mStringParentDirectory = res.getString(R.string.text_parent_directory);
  }

  @Override
  public void unbind() {
    FilesAdapter.FileThumbnailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mThumbnail = null;
    target.mTypeImage = null;
    target.mName = null;
    target.mDate = null;
    target.mOfflineIndicator = null;
  }
}

/*
 * Binds a plain file row's holder. The constructor looks up the root, icon, name, date, menu
 * button and offline indicator by id and loads three text formats from resources. unbind nulls
 * target and the six view fields but keeps the strings, and calling it twice throws
 * IllegalStateException.
 */
package com.dalvivel.android.component.files;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class FilesAdapter$FileViewHolder_ViewBinding implements Unbinder {
  public FilesAdapter.FileViewHolder target;

  public FilesAdapter$FileViewHolder_ViewBinding(FilesAdapter.FileViewHolder target, View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mImage = source.findViewById(R.id.image);
    target.mName = source.findViewById(R.id.name);
    target.mDate = source.findViewById(R.id.date);
    // The menu button is looked up here during ButterKnife.bind, before FileViewHolder's
    // constructor reads readOnly to hide it, so binding has to run first.
    target.mFileMenuButton = source.findViewById(R.id.file_menu);
    target.mOfflineIndicator = source.findViewById(R.id.offline_indicator);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStringLastUpdate = res.getString(R.string.text_last_update);
    target.mStringLastUpdateWithSize = res.getString(R.string.text_last_update_with_size);
    target.mStringParentDirectory = res.getString(R.string.text_parent_directory);
  }

  @Override
  public void unbind() {
    FilesAdapter.FileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mImage = null;
    target.mName = null;
    target.mDate = null;
    target.mFileMenuButton = null;
    target.mOfflineIndicator = null;
  }
}

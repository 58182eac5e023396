/*
 * Binds the back row's holder to its views: the constructor looks up the root and parent-name
 * views in the row, and unbind clears them again. unbind may run only once, because a second call
 * finds target already null and throws IllegalStateException.
 */
package com.dalvivel.android.component.files;

import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class FilesAdapter$FileBackViewHolder_ViewBinding implements Unbinder {
  public FilesAdapter.FileBackViewHolder target;

  public FilesAdapter$FileBackViewHolder_ViewBinding(FilesAdapter.FileBackViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mParentName = source.findViewById(R.id.parent_name);
  }

  @Override
  public void unbind() {
    FilesAdapter.FileBackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mParentName = null;
  }
}

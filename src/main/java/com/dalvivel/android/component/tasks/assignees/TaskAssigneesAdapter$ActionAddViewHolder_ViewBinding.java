/*
 * Binds and releases the add-row holder's root view: the constructor looks up R.id.root in the row
 * view and stores it on the holder, and unbind clears it once.
 */
package com.dalvivel.android.component.tasks.assignees;

import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class TaskAssigneesAdapter$ActionAddViewHolder_ViewBinding implements Unbinder {
  public TaskAssigneesAdapter.ActionAddViewHolder target;

  public TaskAssigneesAdapter$ActionAddViewHolder_ViewBinding(TaskAssigneesAdapter.ActionAddViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
  }

  @Override
  public void unbind() {
    TaskAssigneesAdapter.ActionAddViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
  }
}

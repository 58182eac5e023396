/*
 * Binds the fragment's recycler view from the inflated layout, and unbind clears that reference
 * again.
 */
package com.dalvivel.android.component.tasks.assignees;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class TaskAssigneesFragment_ViewBinding implements Unbinder {
  public TaskAssigneesFragment target;

  public TaskAssigneesFragment_ViewBinding(TaskAssigneesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
  }

  @Override
  public void unbind() {
    TaskAssigneesFragment target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

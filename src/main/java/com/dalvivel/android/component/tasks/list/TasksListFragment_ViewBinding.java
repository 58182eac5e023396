/*
 * Assigns the recycler view and add-task button of a TasksListFragment by id from the source view,
 * and unbind clears both. unbind nulls target first, so calling it twice throws
 * IllegalStateException.
 */
package com.dalvivel.android.component.tasks.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class TasksListFragment_ViewBinding implements Unbinder {
  public TasksListFragment target;

  public TasksListFragment_ViewBinding(TasksListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    target.mAddTaskButton = source.findViewById(R.id.add_task);
  }

  @Override
  public void unbind() {
    TasksListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddTaskButton = null;
  }
}

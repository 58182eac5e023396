/*
 * Finds the task-name text box in a create-task row and assigns it to the holder; unbind nulls
 * that field and the target, and a second unbind throws IllegalStateException.
 */
package com.dalvivel.android.component.tasks;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class TasksAdapter$TaskCreateViewHolder_ViewBinding implements Unbinder {
  public TasksAdapter.TaskCreateViewHolder target;

  public TasksAdapter$TaskCreateViewHolder_ViewBinding(TasksAdapter.TaskCreateViewHolder target, View source) {
    this.target = target;

    target.mTaskName = source.findViewById(R.id.task_name);
  }

  @Override
  public void unbind() {
    TasksAdapter.TaskCreateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskName = null;
  }
}

/*
 * Wires a task row holder to its views and status labels. Eight child views are looked up by id in
 * the row, and five status strings are read from the row's resources. unbind clears the eight view
 * fields and the target but leaves the strings in place, and it throws if called twice.
 */
package com.dalvivel.android.component.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class TasksAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  public TasksAdapter.TaskViewHolder target;

  public TasksAdapter$TaskViewHolder_ViewBinding(TasksAdapter.TaskViewHolder target, View source) {
    this.target = target;

    // If an id is absent from the inflated layout, findViewById yields null and that field stays
    // null.
    target.mRoot = source.findViewById(R.id.root);
    target.mStatusImage = source.findViewById(R.id.status_image);
    target.mTitle = source.findViewById(R.id.title);
    target.mSubtitle = source.findViewById(R.id.subtitle);
    target.mActionsMenuButton = source.findViewById(R.id.actions_menu);
    target.mOverdueIndicator = source.findViewById(R.id.overdue_indicator);
    target.mOfflineIndicator = source.findViewById(R.id.offline_indicator);
    target.mProgressBar = source.findViewById(R.id.progressBar);
    // The strings are read once, when the holder is built, so TaskViewHolder.bind can pick a label
    // without a resource lookup on every bind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStringStatusNotStarted = res.getString(R.string.task_status_not_started);
    target.mStringStatusInProgress = res.getString(R.string.task_status_in_progress);
    target.mStringStatusDeffered = res.getString(R.string.task_status_deferred);
    target.mStringStatusWaiting = res.getString(R.string.task_status_waiting);
    target.mStringStatusCompleted = res.getString(R.string.task_status_completed);
  }

  @Override
  public void unbind() {
    TasksAdapter.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mStatusImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mActionsMenuButton = null;
    target.mOverdueIndicator = null;
    target.mOfflineIndicator = null;
    target.mProgressBar = null;
  }
}

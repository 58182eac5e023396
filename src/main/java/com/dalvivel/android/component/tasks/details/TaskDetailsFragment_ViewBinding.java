/*
 * Binds the views of a task-details layout onto a TaskDetailsFragment's fields, wires its edit
 * action, and clears those bindings again on unbind. The constructor looks up each view by id in
 * the source view and loads the status labels from resources. It also keeps the edit view so its
 * listener can be removed later. Clicking edit packs the fragment's current task into arguments
 * and creates an EditTaskFragment whose save callback leads back to the fragment's onTaskSaved.
 * That fragment is added over the root container on the back stack. Each binding may be unbound
 * only once.
 */
package com.dalvivel.android.component.tasks.details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.tasks.edit.EditTaskFragment;
import com.dalvivel.android.model.Task;

import app.tasks.edit.EditTaskFragmentInjector;

import uk.nihe.mobile.R;

public class TaskDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so it also marks whether this binding is still
   * live.
   */
  public TaskDetailsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the edit view.
   */
  public View actionEditView;

  public TaskDetailsFragment_ViewBinding(final TaskDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = source.findViewById(R.id.title);
    target.mRequestedBy = source.findViewById(R.id.requested_by);
    target.mDescription = source.findViewById(R.id.description);
    target.mDescriptionGroup = source.findViewById(R.id.description_group);
    target.mRequestDate = source.findViewById(R.id.request_date);
    target.mDueDate = source.findViewById(R.id.due_date);
    target.mDueDateGroup = source.findViewById(R.id.due_date_group);
    target.mStatusSpinner = source.findViewById(R.id.status);
    view = source.findViewById(R.id.action_edit);
    actionEditView = view;
    // The debouncing listener collapses rapid repeated taps into one, so one burst of taps adds
    // one edit fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Builds the edit fragment for the current task and shows it on the back stack
        EditTaskFragmentInjector builder = new EditTaskFragmentInjector();
        Task task = target.mTask;
        // Uses the same flag and bundler call as EditTaskActivity.onCreate, so the edit fragment
        // reads its task argument the same way; the task may be null.
        builder.arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.task", true);
        EditTaskFragmentInjector.taskBundler.put("task", task, builder.arguments);
        EditTaskFragment editTaskFragment = new EditTaskFragment();
        editTaskFragment.setArguments(builder.arguments);
        // The field is set before the transaction because the add call reads the fragment back
        // from the target.
        target.mEditFragment = editTaskFragment;
        // A save in this embedded editor hands the built task back to the details fragment instead
        // of finishing an activity.
        editTaskFragment.taskCallback = savedTask -> target.onTaskSaved(savedTask);
        // A child fragment manager keeps the editor inside the details fragment, and the
        // back-stack entry lets Back remove it.
        target.getChildFragmentManager()
            .beginTransaction()
            .add(R.id.root, target.mEditFragment, null)
            .addToBackStack(EditTaskFragment.FRAGMENT_TAG)
            .commit();
      }
    });
    target.mTaskStatuses = source.getContext().getResources().getStringArray(R.array.task_status_items);
  }

  @Override
  public void unbind() {
    TaskDetailsFragment target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRequestedBy = null;
    target.mDescription = null;
    target.mDescriptionGroup = null;
    target.mRequestDate = null;
    target.mDueDate = null;
    target.mDueDateGroup = null;
    target.mStatusSpinner = null;

    // Detaching the listener drops the anonymous listener, which holds the target fragment, from
    // the view.
    actionEditView.setOnClickListener(null);
    actionEditView = null;
  }
}

/*
 * Binds TasksFragment's recycler view and add button from the inflated layout, and wires the
 * button to a create-category dialog. That dialog inflates dialog_create_task_category as its
 * custom view, and its OK button calls createCategory(), which reads the editText and radio_group
 * views from it. unbind() clears both fields and the click listener, and throws if it is called
 * twice.
 */
package com.dalvivel.android.component.tasks;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.afollestad.materialdialogs.MaterialDialog;

import uk.nihe.mobile.R;

public class TasksFragment_ViewBinding implements Unbinder {
  public TasksFragment target;

  public View addTaskView;

  public TasksFragment_ViewBinding(final TasksFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    view = source.findViewById(R.id.add_task);
    target.mAddTaskFab = (FloatingActionButton) view;
    addTaskView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not stack two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        TasksFragment fragment = target;
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(fragment.getContext());
        mBuilder.negativeText(android.R.string.cancel);
        mBuilder.positiveText(android.R.string.ok);
        mBuilder.customView(LayoutInflater.from(mBuilder.getContext()).inflate(R.layout.dialog_create_task_category, null), true);
        mBuilder.onPositive((dialog, which) -> fragment.createCategory(dialog, which));
        mBuilder.show();
      }
    });
  }

  @Override
  public void unbind() {
    TasksFragment target = this.target;
    // The target is cleared before the fields are nulled, so a second call fails fast instead of
    // touching them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddTaskFab = null;

    addTaskView.setOnClickListener(null);
    addTaskView = null;
  }
}

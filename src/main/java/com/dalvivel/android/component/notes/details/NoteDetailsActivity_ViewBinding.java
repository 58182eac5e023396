/*
 * Binds the activity's content, dashboard, loading and edit-button views by id. It also makes a
 * click on the edit button open the edit screen for the activity's current mNote. unbind reverses
 * this by nulling the activity's fields and detaching the click listener. A second unbind throws,
 * because the target has already been cleared.
 */
package com.dalvivel.android.component.notes.details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.notes.edit.EditNoteActivity;
import com.dalvivel.android.widget.DashboardView;
import com.dalvivel.android.widget.HtmlTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.nihe.mobile.R;

public class NoteDetailsActivity_ViewBinding implements Unbinder {
  public NoteDetailsActivity target;

  public View fabEditView;

  public NoteDetailsActivity_ViewBinding(final NoteDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = (HtmlTextView) source.findViewById(R.id.content);
    target.mDashboardContent = (DashboardView) source.findViewById(R.id.dashboard_content);
    target.mLoadingView = source.findViewById(R.id.loadingView);
    view = source.findViewById(R.id.fab_edit);
    target.mFabEdit = (FloatingActionButton) view;
    fabEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Reads mNote at click time, so the edit screen gets the most recently shown note.
        EditNoteActivity.start(target, target.mNote);
      }
    });
  }

  @Override
  public void unbind() {
    NoteDetailsActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mDashboardContent = null;
    target.mLoadingView = null;
    target.mFabEdit = null;

    // Detaching the listener drops its reference to the activity.
    fabEditView.setOnClickListener(null);
    fabEditView = null;
  }
}

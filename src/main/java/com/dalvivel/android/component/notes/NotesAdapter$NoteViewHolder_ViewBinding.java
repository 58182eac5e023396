/*
 * Copies views looked up by id in a note row's layout into that row holder's fields, and clears
 * them again on unbind. The constructor does each lookup once, so binding a row later never
 * searches the view tree.
 */
package com.dalvivel.android.component.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class NotesAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  public NotesAdapter.NoteViewHolder target;

  public NotesAdapter$NoteViewHolder_ViewBinding(NotesAdapter.NoteViewHolder target, View source) {
    this.target = target;

    target.mRoot = (ViewGroup) source.findViewById(R.id.root);
    target.mTitle = (TextView) source.findViewById(butterknife.R.id.title);
    target.mDate = (TextView) source.findViewById(R.id.date);
    target.mOfflineIndicator = source.findViewById(R.id.offline_indicator);
    target.mActionsMenu = source.findViewById(R.id.actions_menu);
  }

  @Override
  public void unbind() {
    NotesAdapter.NoteViewHolder target = this.target;
    // Unbind works only once: the first call clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitle = null;
    target.mDate = null;
    target.mOfflineIndicator = null;
    target.mActionsMenu = null;
  }
}

/*
 * Binds the notes fragment's list and add-note button to their views, and makes the button open
 * the note editor for a result. The editor is started with request code 0, which the fragment's
 * onActivityResult treats as a new note to create. Unbind clears the fields and the button's
 * listener, and a second unbind call throws.
 */
package com.dalvivel.android.component.notes;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.notes.edit.EditNoteActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.nihe.mobile.R;

public class NotesFragment_ViewBinding implements Unbinder {
  public NotesFragment fragment;

  public View addNoteView;

  public NotesFragment_ViewBinding(final NotesFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    View view = source.findViewById(R.id.add_note);
    fragment.mAddNoteFab = (FloatingActionButton) view;
    addNoteView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // double tap opens the editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Fragment host = fragment;
        // Started through the fragment so that the result is delivered to
        // NotesFragment.onActivityResult.
        host.startActivityForResult(new Intent(host.getContext(), EditNoteActivity.class), 0);
      }
    });
  }

  @Override
  public void unbind() {
    NotesFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mAddNoteFab = null;

    // Removing the listener drops the button's reference to the fragment once the bindings are
    // cleared.
    addNoteView.setOnClickListener(null);
    addNoteView = null;
  }
}

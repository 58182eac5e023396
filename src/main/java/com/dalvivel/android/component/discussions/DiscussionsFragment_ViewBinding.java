/*
 * Binds the fragment's RecyclerView from the layout and wires the add-discussion button to start
 * EditDiscussionActivity with this fragment, undoing both on unbind.
 */
package com.dalvivel.android.component.discussions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.discussions.edit.EditDiscussionActivity;

import uk.nihe.mobile.R;

public class DiscussionsFragment_ViewBinding implements Unbinder {
  public DiscussionsFragment fragment;

  public View addDiscussionButton;

  public DiscussionsFragment_ViewBinding(final DiscussionsFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    addDiscussionButton = source.findViewById(R.id.add_discussion);
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not start the
    // edit screen twice.
    addDiscussionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View target) {
        EditDiscussionActivity.start(fragment);
      }
    });
  }

  @Override
  public void unbind() {
    DiscussionsFragment fragment = this.fragment;
    // A second unbind throws, because fragment is nulled on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;

    // Removing the listener drops the button's reference to the click handler that holds the
    // fragment.
    addDiscussionButton.setOnClickListener(null);
    addDiscussionButton = null;
  }
}

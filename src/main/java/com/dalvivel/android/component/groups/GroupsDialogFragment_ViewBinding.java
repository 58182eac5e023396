/*
 * Fills the fragment's recycler view, toolbar and title fields by id lookup, and wires the close
 * button to call u.a on the hosting activity and then trigger its back handling. The button view
 * is kept in closeButtonView so that unbind can remove its click listener. Unbind also nulls the
 * three fields and throws if it is called a second time.
 */
package com.dalvivel.android.component.groups;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import uk.nihe.mobile.R;

public class GroupsDialogFragment_ViewBinding implements Unbinder {
  public GroupsDialogFragment target;

  public View closeButtonView;

  public GroupsDialogFragment_ViewBinding(final GroupsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    target.mToolbar = (Toolbar) source.findViewById(R.id.toolbar);
    target.mToolbarTitle = (TextView) source.findViewById(R.id.toolbar_title);
    view = source.findViewById(R.id.close_button);
    closeButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a double tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is declared final in the constructor so the anonymous listener can capture it.
        Fragment fragment = target;
        u.a(fragment.requireActivity());
        fragment.requireActivity().onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GroupsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;

    // Removing the listener stops a later click from reaching the fragment after its fields are
    // cleared.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}

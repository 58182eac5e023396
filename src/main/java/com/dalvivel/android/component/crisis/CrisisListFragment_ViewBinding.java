/*
 * Binds the crisis list fragment's RecyclerView from its inflated layout and clears that reference
 * on unbind. unbind throws if the binding was already cleared.
 */
package com.dalvivel.android.component.crisis;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class CrisisListFragment_ViewBinding implements Unbinder {
  public CrisisListFragment target;

  public CrisisListFragment_ViewBinding(CrisisListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = source.findViewById(R.id.recyclerView);
  }

  @Override
  public void unbind() {
    CrisisListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

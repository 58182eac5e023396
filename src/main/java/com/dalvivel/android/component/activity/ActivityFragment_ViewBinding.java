/*
 * Finds the fragment's RecyclerView by id in the constructor and nulls it in unbind. unbind clears
 * the fragment reference first, so a second call throws IllegalStateException.
 */
package com.dalvivel.android.component.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  public ActivityFragment target;

  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
  }

  @Override
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

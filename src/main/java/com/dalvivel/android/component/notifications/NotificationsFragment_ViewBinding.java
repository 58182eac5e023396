/*
 * Binds the notifications fragment's RecyclerView from its view and clears it on unbind. A second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.dalvivel.android.component.notifications;

import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  public NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = source.findViewById(R.id.recyclerView);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

/*
 * Finds the date text view of a sticky header and stores it on its holder. unbind clears it.
 */
package com.dalvivel.android.component.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public final class GroupChatDateHeaderAdapter$DateViewHolder_ViewBinding implements Unbinder {
  public GroupChatDateHeaderAdapter.DateViewHolder target;

  public GroupChatDateHeaderAdapter$DateViewHolder_ViewBinding(
      GroupChatDateHeaderAdapter.DateViewHolder target, View source) {
    this.target = target;

    target.mDate = (TextView) source.findViewById(R.id.date);
  }

  @Override
  public void unbind() {
    GroupChatDateHeaderAdapter.DateViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
  }
}

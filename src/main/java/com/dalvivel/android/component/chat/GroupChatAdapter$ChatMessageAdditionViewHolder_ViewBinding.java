/*
 * Finds the root and message text views of a compact chat row and stores them on its holder.
 * unbind clears both.
 */
package com.dalvivel.android.component.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class GroupChatAdapter$ChatMessageAdditionViewHolder_ViewBinding implements Unbinder {
  public GroupChatAdapter.ChatMessageAdditionViewHolder target;

  public GroupChatAdapter$ChatMessageAdditionViewHolder_ViewBinding(GroupChatAdapter.ChatMessageAdditionViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mMessage = (TextView) source.findViewById(R.id.message);
  }

  @Override
  public void unbind() {
    GroupChatAdapter.ChatMessageAdditionViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mMessage = null;
  }
}

/*
 * Finds the views of a full chat row (root, sender name, avatar, message, time and phone
 * indicator) and stores them on its holder. unbind clears all six.
 */
package com.dalvivel.android.component.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class GroupChatAdapter$ChatMessageViewHolder_ViewBinding implements Unbinder {
  public GroupChatAdapter.ChatMessageViewHolder target;

  public GroupChatAdapter$ChatMessageViewHolder_ViewBinding(GroupChatAdapter.ChatMessageViewHolder target, View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mSourceName = (TextView) source.findViewById(R.id.source_name);
    target.mSourceAvatar = (ImageView) source.findViewById(R.id.source_avatar);
    target.mMessage = (TextView) source.findViewById(R.id.message);
    // The time view is looked up by butterknife.R.id.time, not the app's R.
    target.mTime = (TextView) source.findViewById(butterknife.R.id.time);
    target.mPhoneIndicator = (ImageView) source.findViewById(R.id.phone_indicator);
  }

  @Override
  public void unbind() {
    GroupChatAdapter.ChatMessageViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mSourceName = null;
    target.mSourceAvatar = null;
    target.mMessage = null;
    target.mTime = null;
    target.mPhoneIndicator = null;
  }
}

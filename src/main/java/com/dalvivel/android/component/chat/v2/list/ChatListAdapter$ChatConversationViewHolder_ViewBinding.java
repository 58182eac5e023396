/*
 * Fills a conversation row holder's view fields by id lookup in the row view, and clears them
 * again on unbind. Views missing from the inflated layout are left null. The adapter checks for
 * that before it uses groupLabel and onlineStatusView.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class ChatListAdapter$ChatConversationViewHolder_ViewBinding implements Unbinder {
  public ChatListAdapter.ChatConversationViewHolder target;

  public ChatListAdapter$ChatConversationViewHolder_ViewBinding(ChatListAdapter.ChatConversationViewHolder target,
      View source) {
    this.target = target;

    target.root = source.findViewById(R.id.root);
    target.avatar = (ImageView) source.findViewById(R.id.avatar);
    target.chatTitle = (TextView) source.findViewById(R.id.chat_name);
    target.chatSubtitle = (TextView) source.findViewById(R.id.chat_subtitle);
    target.groupLabel = (TextView) source.findViewById(R.id.group_label);
    target.onlineStatusView = source.findViewById(R.id.online_status);
  }

  @Override
  public void unbind() {
    ChatListAdapter.ChatConversationViewHolder target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.avatar = null;
    target.chatTitle = null;
    target.chatSubtitle = null;
    target.groupLabel = null;
    target.onlineStatusView = null;
  }
}

/*
 * Binds ChatListFragment's RecyclerView and add-chat button by id lookup, and wires the button to
 * start ChatCreateActivity for a result; unbind undoes both.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.chat.v2.create.ChatCreateActivity;

import uk.nihe.mobile.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  public ChatListFragment target;

  public View addChatView;

  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    view = source.findViewById(R.id.add_chat);
    addChatView = view;
    // Debounced, so a rapid double tap doesn't open the create screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        Intent intent = new Intent(target.getContext(), ChatCreateActivity.class);
        // Reads mGroup at click time, so the group must be set by then. Request code 1 is the one
        // the fragment's onActivityResult checks.
        intent.putExtra("group_id", target.mGroup.getId());
        target.startActivityForResult(intent, 1);
      }
    });
  }

  @Override
  public void unbind() {
    ChatListFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    addChatView.setOnClickListener(null);
    addChatView = null;
  }
}

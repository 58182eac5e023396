/*
 * Supplies sticky date headers for the chat list. It reads messages by position straight from the
 * wrapped GroupChatAdapter's items, so both adapters must index the same list. Neighbouring
 * messages with equal date strings get the same header id and are grouped under one header that
 * shows that date.
 */
package com.dalvivel.android.component.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.ChatMessage;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import uk.nihe.mobile.R;

/**
 * Sticky header for group chat screen
 */

public class GroupChatDateHeaderAdapter implements StickyHeaderAdapter {

    public GroupChatAdapter chatAdapter;

    public GroupChatDateHeaderAdapter(GroupChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DateViewHolder holder = (DateViewHolder) viewHolder;
        ChatMessage message = chatAdapter.items.get(position);
        holder.mDate.setText(message.getDateStr());
    }

    @Override
    public long getHeaderId(int position) {
        ChatMessage message = chatAdapter.items.get(position);
        // The header id is the hash of the date string, so messages whose date strings are equal
        // always share a header.
        return message.getDateStr().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout is inflated without attaching it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_chat_message_date, parent, false);
        return new DateViewHolder(view);
    }

    public final static class DateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date)
        public TextView mDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows chat messages in a RecyclerView with two row types. The full row has the sender's name,
 * avatar, time and a mobile indicator, and the compact row has only the text. getItemViewType
 * picks the type, getItemLayoutId and createViewHolder map it to a layout and holder, and
 * onBindViewHolder fills the row. addItems puts older messages at the top, binding row 9 asks
 * loadListener for more, and updateMessage swaps a message matched by delivery id.
 */
package com.dalvivel.android.component.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.ChatMessage;

import app.base.adapter.BaseRecyclerAdapter;
import app.list.LoadMoreListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collection;

import uk.nihe.mobile.R;

/**
 * Group chat adapter
 */

public class GroupChatAdapter extends BaseRecyclerAdapter<ChatMessage, RecyclerView.ViewHolder> {

    /**
     * When set, it is called whenever the row at position 9 is bound, which can happen many times
     * while scrolling.
     */
    public LoadMoreListener loadListener;

    public GroupChatAdapter(Context context) {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        switch (viewType) {
            case 1 :
                return new ChatMessageAdditionViewHolder(v);
            default :
                return new ChatMessageViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always a full row. A later message is compact only when it has the same source
        // and date string as the one before it and comes less than 600000 ms later. For example,
        // 10:00:00 then 10:09:59 gives 599000 and a compact row, while 10:10:00 gives 600000 and a
        // full row.
        if (position > 0) {
            ChatMessage message = items.get(position);
            ChatMessage previousMessage = items.get(position - 1);

            long interval = message.getTimestamp() - previousMessage.getTimestamp();
            if ((interval < 600000) &&
                    message.getSourceId().equals(previousMessage.getSourceId()) &&
                    message.getDateStr().equals(previousMessage.getDateStr())) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 1 :
                return R.layout.list_item_chat_message_addition;
            default :
                return R.layout.list_item_chat_message;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (loadListener != null && pos == 9) {
            loadListener.onLoadMore();
        }

        int itemType = holder.getItemViewType();
        ChatMessage message = items.get(pos);
        if (itemType == 1) {
            ChatMessageAdditionViewHolder additionVH = (ChatMessageAdditionViewHolder) holder;

            u.a(additionVH.mMessage, message.getBody());

            if (itemListener != null) {
                additionVH.mRoot.setOnClickListener(v -> itemListener.onItemClick(message));
            }
        } else {
            ChatMessageViewHolder vh = (ChatMessageViewHolder) holder;

            if (itemListener != null) {
                vh.mRoot.setOnClickListener(v -> itemListener.onItemClick(message));
            }

            u.a(vh.mMessage, message.getBody());
            vh.mSourceName.setText(message.getSourceName());
            // A message without an id shows the "sending" text instead of a time.
            if (message.getId() != null) {
                vh.mTime.setText(message.getTimeStr());
            } else {
                vh.mTime.setText(R.string.sending);
            }

            try {
                // The user id is the part of sourceId after the last ':'. For example, "user:42"
                // gives 42, which is passed to u.c. A null sourceId, or a last part that is not a
                // number, is recorded in Crashlytics together with the source id, and the default
                // avatar is loaded.
                String[] split = message.getSourceId().split(":");
                int userId = Integer.parseInt(split[split.length - 1]);

                RequestCreator request = Picasso.get().load(u.c(userId));
                request.placeholder(R.drawable.ic_user_default_avatar);
                request.into(vh.mSourceAvatar, null);
            } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
                FirebaseCrashlytics.getInstance().setCustomKey("timestamp_millis", Long.toString(System.currentTimeMillis()));
                FirebaseCrashlytics.getInstance().setCustomKey("chat_message_source_id", message.getSourceId());
                FirebaseCrashlytics.getInstance().recordException(e);
                Picasso.get().load(R.drawable.ic_user_default_avatar).into(vh.mSourceAvatar, null);
            }
            // The phone icon shows when the properties contain "mobile". Otherwise it is invisible
            // but still takes its space.
            vh.mPhoneIndicator.setVisibility(message.getProperties().contains("mobile") ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void addItems(Collection<ChatMessage> toAdd) {
        // Older messages go in at index 0, in the order given, and only the inserted range is
        // announced to the RecyclerView.
        items.addAll(0, toAdd);
        notifyItemRangeInserted(0, toAdd.size());
    }

    /**
     * Update a message. Search is performed using delivery ID, and when a match is located
     * the caller provided data makes up the updated state of the message
     * @param toUpdate message to update
     */
    public void updateMessage(ChatMessage toUpdate) {
        String deliveryId = toUpdate.getDeliveryId();
        // Linear scan that replaces only the first message with the same delivery id. If nothing
        // matches, the list is not changed.
        for (int i = 0; i < items.size(); i++) {
            ChatMessage message = items.get(i);
            if (message.getDeliveryId().equals(deliveryId)) {
                items.set(i, toUpdate);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Holder for full rows. ButterKnife.bind fills these fields from itemView.
     */
    @SuppressWarnings("unused")
    public static class ChatMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        public View mRoot;

        @BindView(R.id.source_name)
        public TextView mSourceName;

        @BindView(R.id.source_avatar)
        public ImageView mSourceAvatar;

        @BindView(R.id.message)
        public TextView mMessage;

        @BindView(butterknife.R.id.time)
        public TextView mTime;

        @BindView(R.id.phone_indicator)
        public ImageView mPhoneIndicator;

        public ChatMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for compact rows, with only the root and the message text.
     */
    @SuppressWarnings("unused")
    public static class ChatMessageAdditionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        public View mRoot;

        @BindView(R.id.message)
        public TextView mMessage;

        public ChatMessageAdditionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

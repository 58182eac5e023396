/*
 * Binds chat conversations into RecyclerView rows and picks a group or plain row layout by
 * conversation type. setItems and addItems update the list and then rebuild participantPositions,
 * which maps each conversation's main participant id to its row index so online-status events can
 * refresh single rows. A full bind picks a participant to drive the avatar, title and online dot.
 * A payload bind with PAYLOAD_ONLINE or PAYLOAD_MESSAGE redoes the full bind and then refreshes
 * the dot or the subtitle.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.ChatConversation;
import com.dalvivel.android.model.Group;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import app.base.adapter.BaseRecyclerAdapter;
import app.transform.RoundedCornerTransform;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.nihe.mobile.R;

public class ChatListAdapter extends BaseRecyclerAdapter<ChatConversation, RecyclerView.ViewHolder> {

    /**
     * Payload markers are compared by identity, so only these exact instances trigger the partial
     * updates in the payload bind.
     */
    public static final Object PAYLOAD_ONLINE = new Object();
    public static final Object PAYLOAD_MESSAGE = new Object();

    public Context context;
    /**
     * Set once by setItems and then kept. Stays null until a direct conversation whose first
     * participant is a user is seen.
     */
    public String currentUserName;
    public Transformation cornerTransform= new RoundedCornerTransform(5, 0);

    /**
     * Keyed by participant id; when two rows share a main participant, the later index wins. It
     * must be rebuilt after any change to items, because its values are list positions.
     */
    public Map<String, Integer> participantPositions = new HashMap<>();

    public ChatListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            // View type 1 comes from getItemViewType for "group" conversations; every other type
            // uses the plain layout.
            case 1:
                return R.layout.list_item_chat_conversation_group;
        }

        return R.layout.list_item_chat_conversation;
    }

    @Override
    public int getItemViewType(int position) {
        ChatConversation chatConversation = items.get(position);
        // A null or unknown type yields 0, which selects the plain layout.
        return "group".equals(chatConversation.getType()) ? 1 : 0;
    }

    @Override
    public void addItems(Collection<ChatConversation> add) {
        // Re-indexes after appending so the new rows can receive online updates.
        super.addItems(add);
        indexParticipants();
    }

    @Override
    public void setItems(Collection<ChatConversation> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();

        // Only the first setItems call that finds a match sets the name; later lists don't change
        // it. In a direct conversation participant 0 is taken as the current user, so a first id
        // of "uri:user:7" qualifies.
        if (currentUserName == null) {
            for (ChatConversation conversation : newItems) {
                if ("direct".equals(conversation.getType()) &&
                        !conversation.getParticipants().isEmpty() &&
                        conversation.getParticipants().get(0).getId().startsWith("uri:user")
                ) {
                    currentUserName = conversation.getParticipants().get(0).getName();
                    break;
                }
            }
        }

        indexParticipants();
    }

    public final void indexParticipants() {
        // Cleared first so ids from removed conversations don't keep stale positions.
        participantPositions.clear();

        for (int i=0; i<items.size(); i++) {
            ChatConversation chatConversation = items.get(i);
            // Conversations without a main participant get no entry, so online updates skip them.
            ChatConversation.Participant mainParticipant = chatConversation.findMainParticipant();
            if (mainParticipant != null) {
                participantPositions.put(mainParticipant.getId(), i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ChatConversationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatConversationViewHolder viewHolder = (ChatConversationViewHolder) holder;
        final ChatConversation chatConversation = items.get(position);
        viewHolder.chatTitle.setText(chatConversation.getName());
        viewHolder.bindSubtitle(chatConversation);

        TextView groupLabel = viewHolder.groupLabel;
        if (groupLabel != null) {
            String name = chatConversation.getName();
            // Shows the first character of the conversation name as the label, and greys the
            // avatar until a group logo replaces it.
            groupLabel.setText(name.substring(0,1));
            viewHolder.avatar.setColorFilter(ContextCompat.getColor(context, R.color.gray_dark));
        }

        // Group conversations and those with a single participant use index 0. Direct ones with
        // two or more use index 1, the other person, since index 0 is treated as the current user.
        // Any other type with two or more participants gets none and keeps only the name and
        // subtitle.
        ChatConversation.Participant participant = null;
        if (!chatConversation.getParticipants().isEmpty()) {
            if ("group".equals(chatConversation.getType())) {
                participant = chatConversation.getParticipants().get(0);
            } else if (chatConversation.getParticipants().size() < 2) {
                participant = chatConversation.getParticipants().get(0);
            } else if ("direct".equals(chatConversation.getType())) {
                participant = chatConversation.getParticipants().get(1);
            }
        }

        if (participant != null) {

            // ids look like "uri:<type>:<number>"
            String[] participantKey = participant.getId().split(":");

            // For "uri:user:42" the split gives ["uri", "user", "42"], so the id is 42 and the
            // type is "user".
            int participantId = Integer.valueOf(participantKey[participantKey.length -1]);
            String participantType = participantKey[1];

            if ("user".equals(participantType)) {
                RequestCreator load = Picasso.get().load(u.c(participantId));
                load.placeholder(R.drawable.ic_user_default_avatar);
                load.into(viewHolder.avatar, null);

                viewHolder.chatTitle.setText(participant.getName());
                // The participant's name is written back into the conversation, so later reads of
                // getName on it see that name.
                chatConversation.setName(participant.getName());

                if (viewHolder.onlineStatusView != null) {
                    boolean online = u.a(context, participant.getId());
                    viewHolder.onlineStatusView.setVisibility(online ? View.VISIBLE : View.INVISIBLE);

                }
            }
            else if ("group".equals(participantType)) {
                // Looks up the group by the participant's full id in the conversation's groups
                // map. With no entry, this step makes no avatar changes.
                Group group = chatConversation.getGroups().get(participant.getId());
                if (group != null) {

                    String logoUrl = group.getLogoUrl();

                    if (logoUrl != null) {
                        RequestCreator load = Picasso.get().load(logoUrl);
                        load.transform(cornerTransform);
                        load.into(viewHolder.avatar, null);
                        // When a logo is shown the letter label is hidden, and the grey filter set
                        // above is cleared so the logo keeps its own colours.
                        if (viewHolder.groupLabel != null) {
                            viewHolder.groupLabel.setVisibility(View.GONE);
                        }
                        viewHolder.avatar.clearColorFilter();
                    } else {
                        int headerColor = group.getHeaderColor();
                        int textColor = group.getTextColor();

                        if (viewHolder.groupLabel != null) {
                            viewHolder.groupLabel.setText(chatConversation.getName().toCharArray(), 0, 1);
                            viewHolder.groupLabel.setTextColor(textColor);
                            viewHolder.groupLabel.setVisibility(View.VISIBLE);
                        }

                        // Cancels any pending image load for this recycled view so it can't later
                        // overwrite the coloured rectangle.
                        Picasso.get().cancelRequest(viewHolder.avatar);
                        viewHolder.avatar.setImageResource(R.drawable.bg_rounded_rect);
                        viewHolder.avatar.setColorFilter(headerColor);
                    }
                }
            }
        }

        if (itemListener != null) {
            // The listener is attached only if itemListener is set at bind time; rows bound
            // earlier get no listener.
            viewHolder.root.setOnClickListener((view) -> viewHolder.onRowClick(chatConversation, view));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ChatConversationViewHolder viewHolder = (ChatConversationViewHolder) holder;

        // The full bind always runs first, so each payload only adds a refresh on top of a
        // complete rebind.
        onBindViewHolder(viewHolder, position);

        for (Object payload : payloads) {
            if (payload == PAYLOAD_ONLINE) {
                if (viewHolder.onlineStatusView != null) {
                    ChatConversation.Participant participant = items.get(position).findMainParticipant();
                    // No main participant means there is no online state to show, so the dot is
                    // hidden.
                    if (participant == null) {
                        viewHolder.onlineStatusView.setVisibility(View.INVISIBLE);
                        continue;
                    }

                    viewHolder.onlineStatusView.setVisibility(u.a(context, participant.getId()) ? View.VISIBLE : View.INVISIBLE);
                }
            } else if (payload == PAYLOAD_MESSAGE) {
                viewHolder.bindSubtitle(items.get(position));
            }
        }
    }

    public class ChatConversationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        public View root;
        @BindView(R.id.avatar)
        public ImageView avatar;
        @BindView(R.id.chat_name)
        public TextView chatTitle;
        @BindView(R.id.chat_subtitle)
        public TextView chatSubtitle;
        @BindView(R.id.group_label)
        public TextView groupLabel;
        @BindView(R.id.online_status)
        public View onlineStatusView;

        public ChatConversationViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        public void onRowClick(ChatConversation item, View view) {
            // itemListener is non-null here, because the click listener is only attached when it
            // is set.
            itemListener.onItemClick(item);
        }

        public void bindSubtitle(ChatConversation chatConversation) {
            // Three cases: the current user's own last message shows as a bold "You" via HTML;
            // another sender is shown by the first word of the source, so "first last" gives
            // "first"; no source shows the bare message.
            if (currentUserName != null && currentUserName.equals(chatConversation.getLastMessageSource())) {
                String lastMessage = chatConversation.getLastMessage();
                // the preview is rendered as HTML, so the message text is escaped
                String text = context.getString(R.string.chat_message_preview, "<b>You</b>",
                        lastMessage != null ? TextUtils.htmlEncode(lastMessage) : null);
                chatSubtitle.setText(Html.fromHtml(text));
            } else if (chatConversation.getLastMessageSource() != null) {

                String name = chatConversation.getLastMessageSource().split(" ")[0];

                String text = context.getString(R.string.chat_message_preview, name, chatConversation.getLastMessage());
                // Plain setText, so the text is not parsed as HTML and needs no escaping.
                chatSubtitle.setText(text);
            } else {
                chatSubtitle.setText(chatConversation.getLastMessage());
            }
        }
    }


}

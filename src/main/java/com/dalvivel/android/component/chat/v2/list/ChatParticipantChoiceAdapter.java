/*
 * Lists users to pick as chat participants and shows a single "no users" row when the inherited
 * items list is empty. getItemCount reports that row as one item and getItemViewType gives it type
 * 2. getItemLayoutId maps type 2 to the no-users layout, and createViewHolder gives it an
 * EmptyViewHolder. onBindViewHolder fills only type-0 rows with the name, a details line, the
 * avatar and a click handler that passes the bound user to itemListener.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.User;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.nihe.mobile.R;

public class ChatParticipantChoiceAdapter extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder> {
    public ChatParticipantChoiceAdapter(Context context) {
    }

    @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Every type other than 0, including 2 and any loading type, gets an EmptyViewHolder,
        // which holds no bound views.
        return viewType == 0 ? new UserViewHolder(view) : new EmptyViewHolder(view);
    }

    @Override public int getItemCount() {
        final int count = super.getItemCount();
        if (count == 0) {
            // Return 1 item so that "empty" view can be shown
            return 1;
        } else {
            return count;
        }
    }

    @Override public int getItemViewType(int position) {
        // The type ignores position and depends only on emptiness. With 0 items the count is 1 and
        // position 0 is type 2; with 3 items, positions 0 to 2 are all type 0.
        if (items.isEmpty()) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This early return also keeps items.get from running on an empty list for the placeholder
        // row.
        if (holder.getItemViewType() != 0) {
            return;
        }

        final User user = items.get(position);
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        viewHolder.mTargetName.setText(user.getName());

        // The email is the default. A non-empty job title replaces it, and a non-empty
        // organisation is appended only after a title: "Engineer" plus "Housing" gives "Engineer @
        // Housing", while an organisation with no title still shows the email.
        String userDetailsText = user.getEmail();
        if (user.getJobTitle() != null && !user.getJobTitle().isEmpty()) {
            userDetailsText = user.getJobTitle();
            if (user.getOrganisation() != null && !user.getOrganisation().isEmpty()) {
                userDetailsText = new StringBuilder().append(userDetailsText).append(" @ ")
                        .append(user.getOrganisation())
                        .toString();
            }
        }
        viewHolder.mTargetEmail.setText(userDetailsText);

        // The image is loaded from whatever u.c returns for the user id, with the default avatar
        // shown while it loads.
        final RequestCreator logoRequest = Picasso
                .get()
                .load(u.c(user.getId()));
        logoRequest.placeholder(R.drawable.ic_user_default_avatar);
        logoRequest.into(viewHolder.mTargetAvatar, null);

        if (itemListener != null) {
            // The lambda captures this row's user, so each row's click reports its own user rather
            // than one chosen by position later.
            viewHolder.mRoot.setOnClickListener(v -> {
                itemListener.onItemClick(user);
            });
        }
    }

    @Override public int getItemLayoutId(int viewType) {
        // Only 0 and 2 have their own layouts; any other view type falls through to the loading
        // layout.
        switch (viewType) {
            case 0:
                return R.layout.list_item_dialog_chat_participant;
            case 2:
                return R.layout.layout_message_no_users;
            default:
                return R.layout.list_item_loading;
        }
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root) public View mRoot;
        @BindView(R.id.target_avatar) public ImageView mTargetAvatar;
        @BindView(R.id.target_name) public TextView mTargetName;
        @BindView(R.id.target_email) public TextView mTargetEmail;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

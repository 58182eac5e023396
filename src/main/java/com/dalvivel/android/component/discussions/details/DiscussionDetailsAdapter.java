/*
 * Shows one discussion as a list: row 0 is the discussion itself and each later row is one of its
 * replies. getItemViewType gives type 0 to position 0 and type 1 to every other position.
 * getItemLayoutId and createViewHolder turn that type into a layout and a matching holder, and
 * onBindViewHolder fills the holder. The fragment sets both the discussion field and the reply
 * items. Binding row 0 dereferences discussion, so it has to be set before the list is shown.
 */
package com.dalvivel.android.component.discussions.details;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import support.util.ContextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Discussion;
import com.dalvivel.android.model.DiscussionReply;
import com.dalvivel.android.model.User;
import com.dalvivel.android.widget.HtmlTextView;

import app.base.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

import uk.nihe.mobile.R;

public class DiscussionDetailsAdapter extends BaseRecyclerAdapter<DiscussionReply, RecyclerView.ViewHolder> {

    /**
     * Header data only; items holds the replies and never the discussion itself.
     */
    public Discussion discussion;

    public DiscussionDetailsAdapter(Context context) {

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        // Any view type other than 0 or 1 yields null.
        switch (viewType) {
            case 0:
                return new DiscussionViewHolder(v);
            case 1:
                return new DiscussionReplyViewHolder(v);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One extra row for the discussion itself above the replies
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 0:
                DiscussionViewHolder discussionHolder = (DiscussionViewHolder) viewHolder;
                // Row 0 reads everything from the discussion field, not from items.
                discussionHolder.mComment.setHtml(discussion.getDescription());
                discussionHolder.mUsername.setText(discussion.getAuthor().getName());
                discussionHolder.mDate.setText(DateUtils.getRelativeTimeSpanString(discussion.getDateCreated()));

                User author = discussion.getAuthor();
                // Authors with isLogo get their avatar from a URL built from their id; all other
                // authors get the bundled default avatar.
                if (author.isLogo()) {
                    Picasso.get().load(ContextUtils.getUserAvatarUrl(author.getId())).into(discussionHolder.mAvatar, null);
                } else {
                    Picasso.get().load(R.drawable.ic_user_default_avatar).into(discussionHolder.mAvatar, null);
                }
                break;
            case 1:
                DiscussionReplyViewHolder replyHolder = (DiscussionReplyViewHolder) viewHolder;
                // Positions are shifted by the header row: with 3 replies the count is 4, and
                // position 3 reads items.get(2).
                DiscussionReply discussionReply = items.get(position - 1);
                replyHolder.mComment.setHtml(discussionReply.getReply());
                replyHolder.mUsername.setText(discussionReply.getAuthor().getName());
                replyHolder.mDate.setText(DateUtils.getRelativeTimeSpanString(discussionReply.getDateCreated()));
                User replyAuthor = discussionReply.getAuthor();
                if (replyAuthor.isLogo()) {
                    Picasso.get().load(ContextUtils.getUserAvatarUrl(replyAuthor.getId())).into(replyHolder.mAvatar, null);
                } else {
                    Picasso.get().load(R.drawable.ic_user_default_avatar).into(replyHolder.mAvatar, null);
                }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, so an empty reply list still yields that one row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 0 uses the content layout and type 1 the reply layout; any other type returns 0.
        switch (viewType) {
            case 0:
                return R.layout.list_item_discussion_content;
            case 1:
                return R.layout.list_item_discussion_reply;
        }
        return 0;
    }

    /**
     * Holder for the header row; ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class.
     */
    public static class DiscussionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar) public ImageView mAvatar;
        @BindView(R.id.username) public TextView mUsername;
        @BindView(R.id.date) public TextView mDate;
        @BindView(R.id.comment) public HtmlTextView mComment;

        public DiscussionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Holder for reply rows, with the same four fields as the header holder.
     */
    public static class DiscussionReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar) public ImageView mAvatar;
        @BindView(R.id.username) public TextView mUsername;
        @BindView(R.id.date) public TextView mDate;
        @BindView(R.id.comment) public HtmlTextView mComment;

        public DiscussionReplyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

}

/*
 * Shows comments and their replies as one flat list: each top-level comment takes a row, followed
 * by one row per reply. getItemCount sums these blocks. getItemViewType and onBindViewHolder both
 * walk the items with a running offset to map a position to a comment or reply. Type 0 rows
 * (top-level) and type 1 rows (replies) use different layouts but the same holder class. A reply
 * button tap hands the bound comment to replyListener.
 */
package com.dalvivel.android.component.comments;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter;
import app.notify.MentionHelper;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Comment;
import com.dalvivel.android.model.User;
import com.hendraanggrian.appcompat.widget.SocialTextView;
import com.squareup.picasso.Picasso;

import uk.nihe.mobile.R;

public class CommentsAdapter extends BaseRecyclerAdapter<Comment, RecyclerView.ViewHolder> {

    /**
     * The comment passed is whichever one was bound to the tapped row, top-level or reply.
     */
    public interface ReplyListener {
        void onReplyClick(Comment replyTo);
    }

    public ReplyListener replyListener;

    public CommentsAdapter(Context context) {
        super();
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (Comment comment : items) {
            // Each block is its comment plus its replies. Two comments with 2 and 0 replies give 3
            // + 1 = 4 rows.
            total += comment.getReplies().size() + 1;
        }
        return total;
    }

    @Override
    public int getItemViewType(final int position) {
        int thisPos = 0;

        for (Comment comment : items) {
            if (thisPos == position) {
                return 0;
            }

            final int viewCount = comment.getReplies().size() + 1;

            // With replies of 2 and 0: position 0 gives 0, and position 2 gives 1 because 0 + 3 >
            // 2. Position 3 passes the first block (thisPos becomes 3) and then matches the second
            // comment, giving 0.
            if ((thisPos + viewCount) > position) {
                return 1;
            }

            thisPos += viewCount;
        }

        // Reached only for a position past the last row.
        return 0;
    }

    @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new CommentViewHolder(view);
    }

    @Override public int getItemLayoutId(int viewType) {
        return viewType == 0
                ? R.layout.list_item_comment
                : R.layout.list_item_comment_reply;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = null;
        int thisPos = 0;

        // Find the comment and reply that relate to this position
        for (Comment topComment : items) {
            if (thisPos == position) {
                // Top level comment
                comment = topComment;
                break;
            }

            final int viewCount = topComment.getReplies().size() + 1;
            if ((thisPos + viewCount) > position) {
                // Reply
                final int replyIndex = position - thisPos - 1;
                comment = topComment.getReplies().get(replyIndex);
                break;
            }

            thisPos += viewCount;
        }

        final CommentViewHolder viewHolder = (CommentViewHolder) holder;

        // Converting the parsed HTML back to a String keeps the text but drops any styling spans.
        viewHolder.mComment.setText(
                Html.fromHtml(comment.getComment()).toString());

        viewHolder.mUsername.setText(comment.getUser().getName());
        // getDateCreated is passed as epoch milliseconds and shown relative to now.
        viewHolder.mDate.setText(DateUtils.getRelativeTimeSpanString(comment.getDateCreated()));

        final User user = comment.getUser();
        // Users whose isLogo is false get the bundled default avatar without a network load.
        if (user.isLogo()) {
            Picasso.get()
                    .load(u.c(user.getId()))
                    .into(viewHolder.mAvatar, null);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_user_default_avatar)
                    .into(viewHolder.mAvatar, null);
        }

        // Both checks matter: a layout may lack the button, and no listener is attached until
        // replyListener is set.
        if (viewHolder.mReplyButton != null && replyListener != null) {
            final Comment inReplyTo = comment;
            viewHolder.mReplyButton.setOnClickListener(v -> replyListener.onReplyClick(inReplyTo));
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar) public ImageView mAvatar;
        @BindView(R.id.username) public TextView mUsername;
        @BindView(R.id.date) public TextView mDate;
        @BindView(R.id.comment) public SocialTextView mComment;
        @BindView(R.id.reply_button) public ImageButton mReplyButton;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The mention pattern is applied once per holder, so recycled rows keep it.
            MentionHelper.applyMentionPattern(mComment);
        }
    }
}

/*
 * Binds the five view fields of CommentsAdapter.CommentViewHolder by id when constructed and
 * clears them in unbind. A second unbind throws, because target has already been set to null.
 */
package com.dalvivel.android.component.comments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hendraanggrian.appcompat.widget.SocialTextView;

import uk.nihe.mobile.R;

public class CommentsAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  public CommentsAdapter.CommentViewHolder target;

  public CommentsAdapter$CommentViewHolder_ViewBinding(CommentsAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = (ImageView) source.findViewById(R.id.avatar);
    target.mUsername = (TextView) source.findViewById(R.id.username);
    target.mDate = (TextView) source.findViewById(R.id.date);
    target.mComment = (SocialTextView) source.findViewById(R.id.comment);
    // If the inflated layout has no reply_button view, this field is null, and CommentsAdapter
    // checks for that before attaching a listener.
    target.mReplyButton = (ImageButton) source.findViewById(R.id.reply_button);
  }

  @Override
  public void unbind() {
    CommentsAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUsername = null;
    target.mDate = null;
    target.mComment = null;
    target.mReplyButton = null;
  }
}

/*
 * Binds a reply row's avatar, username, date and comment views onto its view holder by id, and
 * clears them again on unbind. The binding keeps the target until unbind, and a second unbind
 * throws because the target is already null.
 */
package com.dalvivel.android.component.discussions.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvivel.android.widget.HtmlTextView;

import uk.nihe.mobile.R;

public class DiscussionDetailsAdapter$DiscussionReplyViewHolder_ViewBinding implements Unbinder {
  public DiscussionDetailsAdapter.DiscussionReplyViewHolder target;

  public DiscussionDetailsAdapter$DiscussionReplyViewHolder_ViewBinding(DiscussionDetailsAdapter.DiscussionReplyViewHolder target,
      View source) {
    this.target = target;

    // findViewById is not checked, so an id missing from the layout leaves the field null.
    target.mAvatar = (ImageView) source.findViewById(R.id.avatar);
    target.mUsername = (TextView) source.findViewById(R.id.username);
    target.mDate = (TextView) source.findViewById(R.id.date);
    target.mComment = (HtmlTextView) source.findViewById(R.id.comment);
  }

  @Override
  public void unbind() {
    DiscussionDetailsAdapter.DiscussionReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUsername = null;
    target.mDate = null;
    target.mComment = null;
  }
}

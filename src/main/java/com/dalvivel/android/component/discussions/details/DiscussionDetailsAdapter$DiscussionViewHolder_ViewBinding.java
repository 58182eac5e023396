/*
 * Binds the discussion header row's avatar, username, date and comment views onto its view holder
 * by id, and nulls them on unbind. It looks up the same four ids as the reply-row binding.
 */
package com.dalvivel.android.component.discussions.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvivel.android.widget.HtmlTextView;

import uk.nihe.mobile.R;

public class DiscussionDetailsAdapter$DiscussionViewHolder_ViewBinding implements Unbinder {
  public DiscussionDetailsAdapter.DiscussionViewHolder target;

  public DiscussionDetailsAdapter$DiscussionViewHolder_ViewBinding(DiscussionDetailsAdapter.DiscussionViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = (ImageView) source.findViewById(R.id.avatar);
    target.mUsername = (TextView) source.findViewById(R.id.username);
    target.mDate = (TextView) source.findViewById(R.id.date);
    target.mComment = (HtmlTextView) source.findViewById(R.id.comment);
  }

  @Override
  public void unbind() {
    DiscussionDetailsAdapter.DiscussionViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUsername = null;
    target.mDate = null;
    target.mComment = null;
  }
}

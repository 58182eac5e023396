/*
 * Looks up the six row views of a discussion item in a given source view and stores them in the
 * holder's fields, then clears them again on unbind. The constructor does every lookup at once,
 * and unbind reverses each one.
 */
package com.dalvivel.android.component.discussions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class DiscussionsAdapter$DiscussionViewHolder_ViewBinding implements Unbinder {
  public DiscussionsAdapter.DiscussionViewHolder target;

  public DiscussionsAdapter$DiscussionViewHolder_ViewBinding(DiscussionsAdapter.DiscussionViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mTitle = (TextView) source.findViewById(butterknife.R.id.title);
    target.mDescription = (TextView) source.findViewById(R.id.description);
    target.mRepliesCount = (TextView) source.findViewById(R.id.replies_count);
    target.mMenuButton = source.findViewById(R.id.menu);
    target.mOfflineIndicator = source.findViewById(R.id.offline_indicator);
  }

  @Override
  public void unbind() {
    DiscussionsAdapter.DiscussionViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first call; each field is then set to
    // null so the holder stops referencing the row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mRepliesCount = null;
    target.mMenuButton = null;
    target.mOfflineIndicator = null;
  }
}

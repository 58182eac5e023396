/*
 * Fills the five view fields of a GroupViewHolder by looking up ids in a row view, and clears them
 * again on unbind. The holder's constructor reaches this class through ButterKnife.bind, and it
 * needs mGroupImage set here before it reads the image's drawable.
 */
package com.dalvivel.android.component.groups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class GroupsAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  public GroupsAdapter.GroupViewHolder target;

  public GroupsAdapter$GroupViewHolder_ViewBinding(GroupsAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // mRoot stays a plain View because it only ever receives the row click listener.
    target.mRoot = source.findViewById(R.id.root);
    target.mGroupLabel = (TextView) source.findViewById(R.id.group_label);
    target.mGroupImage = (ImageView) source.findViewById(R.id.group_image);
    target.mGroupName = (TextView) source.findViewById(R.id.group_name);
    target.mGroupSubtitle = (TextView) source.findViewById(R.id.group_subtitle);
  }

  @Override
  public void unbind() {
    GroupsAdapter.GroupViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mGroupLabel = null;
    target.mGroupImage = null;
    target.mGroupName = null;
    target.mGroupSubtitle = null;
  }
}

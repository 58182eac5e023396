/*
 * Connects an AccountViewHolder to its layout. The constructor looks up the account name TextView
 * by id in the source view and stores it on the holder, and unbind later drops both that reference
 * and the target.
 */
package com.dalvivel.android.component.groups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public final class GroupsAccountStickyHeaderAdapter$AccountViewHolder_ViewBinding implements Unbinder {
  public GroupsAccountStickyHeaderAdapter.AccountViewHolder target;

  public GroupsAccountStickyHeaderAdapter$AccountViewHolder_ViewBinding(GroupsAccountStickyHeaderAdapter.AccountViewHolder target,
      View source) {
    this.target = target;

    target.mAccountName = (TextView) source.findViewById(R.id.account_name);
  }

  @Override
  public void unbind() {
    GroupsAccountStickyHeaderAdapter.AccountViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountName = null;
  }
}

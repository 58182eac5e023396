/*
 * Looks up the avatar, name, info text and call button of an assignee row by id in the row view
 * and stores them on the UserViewHolder. unbind nulls those four fields again. unbind may run only
 * once: it clears its own target first, so a second call throws IllegalStateException.
 */
package com.dalvivel.android.component.crisis.dashboard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class CrisisAssigneesAdapter$UserViewHolder_ViewBinding implements Unbinder { public CrisisAssigneesAdapter.UserViewHolder target;

  public CrisisAssigneesAdapter$UserViewHolder_ViewBinding(CrisisAssigneesAdapter.UserViewHolder target, View source) {
    this.target = target;

    target.mAvatar = (ImageView) source.findViewById(R.id.target_avatar);

    target.mName = (TextView) source.findViewById(R.id.target_name);
    target.mInfo = (TextView) source.findViewById(R.id.target_email);
    target.mCallButton = (ImageButton) source.findViewById(R.id.callButton);
  }

  @Override
  public void unbind() {
    CrisisAssigneesAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;

    target.mName = null;
    target.mInfo = null;
    target.mCallButton = null;
  }
}

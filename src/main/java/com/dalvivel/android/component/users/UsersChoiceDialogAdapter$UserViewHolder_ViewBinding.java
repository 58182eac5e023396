/*
 * Fills a user row holder's avatar, name, email and add-button fields by looking up their ids in
 * the row view, and unbind sets them back to null. The holder's own constructor creates it through
 * ButterKnife.bind.
 */
package com.dalvivel.android.component.users;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class UsersChoiceDialogAdapter$UserViewHolder_ViewBinding implements Unbinder {
	public UsersChoiceDialogAdapter.UserViewHolder target;

	public UsersChoiceDialogAdapter$UserViewHolder_ViewBinding(UsersChoiceDialogAdapter.UserViewHolder target,
			View source) {
		this.target = target;

		target.mTargetAvatar = (ImageView) source.findViewById(R.id.target_avatar);
		target.mTargetName = (TextView) source.findViewById(R.id.target_name);
		target.mTargetEmail = (TextView) source.findViewById(R.id.target_email);
		target.mActionAdd = (ImageButton) source.findViewById(R.id.action_add);
	}

	@Override
	public void unbind() {
		UsersChoiceDialogAdapter.UserViewHolder target = this.target;
		// The binding is one-shot: target is cleared before the fields, so a repeated unbind fails
		// here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTargetAvatar = null;
		target.mTargetName = null;
		target.mTargetEmail = null;
		target.mActionAdd = null;
	}
}

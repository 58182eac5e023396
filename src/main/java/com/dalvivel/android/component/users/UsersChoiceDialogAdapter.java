/*
 * Renders users in a selection dialog and tracks which ones are picked, with an optional cap on
 * how many. When loading is true or there are no items, the list shows one placeholder row instead
 * of user rows. That row is a loading row or a "no users" message. getItemViewType, getItemCount,
 * getItemLayoutId and createViewHolder all follow this rule. The selection is kept in the HashSet
 * selectedUsers, so membership depends on User's equals and hashCode. Callers read the choice
 * straight from that set.
 */
package com.dalvivel.android.component.users;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.User;

import app.base.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashSet;
import java.util.Set;

import uk.nihe.mobile.R;

public class UsersChoiceDialogAdapter extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder> {

	public final Context context;
	public Set<User> selectedUsers;
	public boolean loading;

	public int maxSelectable;

	/**
	 * A max of zero or less means no cap, as the click handler checks maxSelectable <= 0.
	 */
	public UsersChoiceDialogAdapter(Context context, int max) {
		this.context = context;
		maxSelectable = max;
		selectedUsers = new HashSet<>();
	}

	public UsersChoiceDialogAdapter(Context context) {
		this.context = context;
		maxSelectable = 0;
		selectedUsers = new HashSet<>();
	}

	// 0: user row, 1: loading indicator, 2: "no users" message
	@Override
	public int getItemViewType(int position) {
		// The type depends on adapter state, not on position, so every row shares one type, and
		// loading takes precedence over empty.
		return loading ? 1 : items.isEmpty() ? 2 : 0;
	}

	@Override
	public int getItemLayoutId(int type) {
		switch (type) {
			case 0:
				return R.layout.list_item_dialog_user;
			case 2:
				return R.layout.layout_message_no_users;
		}
		// Type 1 and any unknown type fall back to the loading layout.
		return R.layout.list_item_loading;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(View v, int type) {
		switch (type) {
			case 0:
				return new UserViewHolder(v);
		}
		// Both placeholder types use a holder with no bound fields.
		return new PlaceholderViewHolder(v);
	}

	@Override
	public int getItemCount() {
		int size = super.getItemCount();
		// With loading set and 5 items, the count is 1. With no loading and 0 items, it is 1 (the
		// message row). With no loading and 5 items, it is 5.
		return loading || size == 0 ? 1 : size;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Placeholder rows have nothing to bind, and returning here also avoids items.get on an
		// empty list.
		if (holder.getItemViewType() != 0) return;

		User user = items.get(position);

		UserViewHolder vh = (UserViewHolder) holder;
		vh.mTargetName.setText(user.getName());
		vh.mTargetEmail.setText(user.getEmail());

		// Picasso loads the avatar from a source computed from the user id, and the default avatar
		// shows until it arrives.
		RequestCreator request = Picasso.get().load(u.c(user.getId()));
		request.placeholder(R.drawable.ic_user_default_avatar);
		request.into(vh.mTargetAvatar, null);

		boolean isAdded = selectedUsers.contains(user);
		vh.mActionAdd.setImageResource(isAdded ? R.drawable.ic_done : R.drawable.ic_add);
		// Membership is checked again at click time, since the selection may have changed after
		// binding. Removing is always allowed. With a max of 2 and two users already chosen, a
		// third tap only shows the toast and leaves the icon unchanged.
		vh.mActionAdd.setOnClickListener(v -> {
			boolean selected = selectedUsers.contains(user);
			if (selected) {
				selectedUsers.remove(user);
			} else if (maxSelectable <= 0 || selectedUsers.size() < maxSelectable) {
				selectedUsers.add(user);
			} else {
				Toast.makeText(context, R.string.message_users_add_unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			((ImageView) v).setImageResource(selected ? R.drawable.ic_add : R.drawable.ic_done);
		});
	}

	public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
		public PlaceholderViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class UserViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.target_avatar)
		public ImageView mTargetAvatar;
		@BindView(R.id.target_name)
		public TextView mTargetName;
		@BindView(R.id.target_email)
		public TextView mTargetEmail;
		@BindView(R.id.action_add)
		public ImageButton mActionAdd;

		public UserViewHolder(View itemView) {
			super(itemView);
			// Fills the annotated fields from itemView through the generated binding.
			ButterKnife.bind(this, itemView);
		}
	}
}

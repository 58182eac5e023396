/*
 * Shows a crisis's assignees as list rows. Each row view is wrapped in a UserViewHolder, whose
 * fields ButterKnife fills. onBindViewHolder then writes the name, job title, avatar and call
 * button from the User at that position, read from the base adapter's items list. The call
 * button's listener asks for the CALL_PHONE permission first and starts a call intent only once it
 * is granted.
 */
package com.dalvivel.android.component.crisis.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.User;

import app.base.adapter.BaseRecyclerAdapter;
import app.util.StringHelper;

import com.squareup.picasso.Picasso;

import uk.nihe.mobile.R;

public class CrisisAssigneesAdapter extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_crisis_member;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        final User user = items.get(position);
        holder.mName.setText(user.getName());

        final String strJobTitle = user.getJobTitle();
        // A null job title shows a fixed placeholder string. Since rows are recycled, both
        // branches set the text so no earlier user's value is left behind.
        if(strJobTitle != null) {
            holder.mInfo.setText(strJobTitle);
        } else {
            holder.mInfo.setText(R.string.job_title_unknown);
        }

        // Users whose isLogo is true load an image from u.c of their id; others get the bundled
        // default avatar, so a reused row never keeps another user's picture.
        if(user.isLogo()) {
            Picasso.get()
                    .load(u.c(user.getId()))
                    .into(holder.mAvatar, null);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_user_default_avatar)
                    .into(holder.mAvatar, null);
        }

        // Both branches reset visibility and listener because holders are reused; otherwise a row
        // for a user without a telephone could keep a button wired to an earlier user.
        if(user.getTelephone() != null) {
            holder.mCallButton.setVisibility(View.VISIBLE);
            holder.mCallButton.setOnClickListener(v -> UserViewHolder.callNumber(user, v));
        } else {
            holder.mCallButton.setVisibility(View.GONE);
            holder.mCallButton.setOnClickListener(null);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.target_avatar)
        public ImageView mAvatar;

        @BindView(R.id.target_name)
        public TextView mName;

        @BindView(R.id.target_email)
        public TextView mInfo;

        @BindView(R.id.callButton)
        public ImageButton mCallButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            // The four @BindView fields stay unset until this bind runs, so it must come before
            // any use in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Without the permission this only requests CALL_PHONE with request code 0 and places no
         * call, so the user has to tap again after granting. The cast needs the view's context to
         * be an Activity. The number is trimmed and prefixed, so " 0123 " becomes tel:0123.
         */
        public static void callNumber(User user, View v) {
            if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) v.getContext(), new String[]{Manifest.permission.CALL_PHONE}, 0);
            } else {
                Context context = v.getContext();

                String url = StringHelper.newBuilder("tel:")
                        .append(user.getTelephone().trim())
                        .toString();

                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        }
    }
}

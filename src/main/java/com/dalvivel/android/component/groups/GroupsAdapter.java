/*
 * Turns a list of Group objects into RecyclerView rows. Each row shows a name, a member-count
 * subtitle and either the group's logo or a tinted placeholder with the name's first letter. The
 * base adapter's items list holds the data: callers replace it and notify the adapter, and the
 * sticky header adapter reads the same list by position. Each row binds to a GroupViewHolder, and
 * a tap on its root goes to the optional OnGroupClickListener.
 */
package com.dalvivel.android.component.groups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter;
import app.transform.RoundedCornerTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Group;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import uk.nihe.mobile.R;

/**
 * The GroupsAdapter provides a way for a {@link RecyclerView}
 * to display groups.
 */
public class GroupsAdapter extends BaseRecyclerAdapter<Group, RecyclerView.ViewHolder> {

    /**
     * Needed to resolve the plural string for the member count.
     */
    public final Context context;
    /**
     * Stays null until a caller assigns it; while it is null, binding adds no click handler to
     * rows.
     */
    public OnGroupClickListener clickListener;
    /**
     * Applied to each logo loaded through Picasso; the placeholder image never goes through it.
     */
    public Transformation imageTransformation = new RoundedCornerTransform(5, 0);

    public GroupsAdapter(Context context) {
        this.context = context;
    }

    /**
     * View holder for a single group row
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root) public View mRoot;
        @BindView(R.id.group_label) public TextView mGroupLabel;
        @BindView(R.id.group_image) public ImageView mGroupImage;
        @BindView(R.id.group_name) public TextView mGroupName;
        @BindView(R.id.group_subtitle) public TextView mGroupSubtitle;
        /**
         * Captured from the layout before any logo is loaded, so a recycled row can get the
         * placeholder back after Picasso has replaced it.
         */
        private final Drawable mDefaultImage;

        public GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultImage = mGroupImage.getDrawable();
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // All view types share one row layout.
        return R.layout.list_item_group;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Every view type yields a GroupViewHolder, which the cast in onBindViewHolder depends on.
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupViewHolder holder = (GroupViewHolder)viewHolder;
        Group group = items.get(position);

        // Only the first character goes into the label, e.g. "Tenants" shows "T", so the friendly
        // name must hold at least one character.
        holder.mGroupLabel.setText(group.getFriendlyName().toCharArray(), 0, 1);
        holder.mGroupName.setText(group.getFriendlyName());

        // The member count is passed twice: once to pick the plural form and once as the format
        // argument, so 1 member and 3 members can read differently.
        String members = context.getResources().getQuantityString(R.plurals.chat_participants,
                group.getMembers(), group.getMembers());

        holder.mGroupSubtitle.setText(members);

        if (clickListener != null) {
            holder.mRoot.setOnClickListener(view -> clickListener.onGroupClick(group));
        }

        // Rows are recycled, so each branch resets everything the other branch changes: label
        // visibility, color filter and image.
        if (group.getLogoUrl() != null) {
            holder.mGroupLabel.setVisibility(View.GONE);
            // Clears the header color left by an earlier placeholder binding, which would
            // otherwise tint the logo.
            holder.mGroupImage.setColorFilter(null);
            RequestCreator request = Picasso.get().load(group.getLogoUrl());
            request.transform(imageTransformation);
            request.into(holder.mGroupImage, null);
        } else {
            // Cancels any logo load still pending for this recycled ImageView, so it cannot arrive
            // later and cover the placeholder.
            Picasso.get().cancelRequest(holder.mGroupImage);
            holder.mGroupImage.setImageDrawable(holder.mDefaultImage);
            holder.mGroupLabel.setTextColor(group.getTextColor());
            // The header color tints the default image, so the placeholder behind the letter takes
            // the group's color.
            holder.mGroupImage.setColorFilter(group.getHeaderColor());
            holder.mGroupLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On group selected click listener interface
     * Used to notify listeners that a {@link Group} was selected
     */
    public interface OnGroupClickListener {
        /**
         * Called when a group is selected in the recyclerView
         * @param group the group that was selected
         */
        void onGroupClick(Group group);
    }
}

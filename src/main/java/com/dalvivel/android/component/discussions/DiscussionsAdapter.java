/*
 * Shows each Discussion as a row with its title, replies count, a description naming the author
 * and any last replier, and a marker for ids in the offline set. LoadMoreAdapter builds rows from
 * the layout id given here and the holder from createViewHolder, and binding fills them from the
 * inherited items list. Item and menu taps go to listeners that the owning fragment assigns after
 * construction.
 */
package com.dalvivel.android.component.discussions;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Discussion;

import app.base.adapter.LoadMoreAdapter;
import app.list.MenuListener;

import java.util.Set;

import uk.nihe.mobile.R;

/**
 * RecyclerView adapter for discussions list
 */
public class DiscussionsAdapter extends LoadMoreAdapter<Discussion> {
    /**
     * Used only to resolve the description strings during binding.
     */
    public Context mContext;
    /** Ids saved offline (prefs "offline_discussions"); their rows show a marker. */
    public Set<Integer> offlineIds;
    /**
     * Receives the row's Discussion when its menu button is tapped; no menu listener is attached
     * while this is null.
     */
    public MenuListener<Discussion> menuListener;

    public static class DiscussionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root) public View mRoot;
        @BindView(butterknife.R.id.title) public TextView mTitle;
        @BindView(R.id.description) public TextView mDescription;
        @BindView(R.id.replies_count) public TextView mRepliesCount;
        @BindView(R.id.menu) public View mMenuButton;
        @BindView(R.id.offline_indicator) public View mOfflineIndicator;

        public DiscussionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DiscussionsAdapter(RecyclerView view, Context context) {
        super(view);
        mContext = context;
        // Read once here from default shared preferences, with an empty string when the key is
        // absent; the fragment adds saved ids to this same set, so no re-read is needed.
        offlineIds = u.f(PreferenceManager.getDefaultSharedPreferences(context).getString("offline_discussions", ""));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return new DiscussionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders of any other type are left as they are.
        if (holder instanceof DiscussionViewHolder) {

            DiscussionViewHolder discussionHolder = (DiscussionViewHolder)holder;
            final Discussion discussion = items.get(position);

            discussionHolder.mTitle.setText(discussion.getFriendlyName());
            discussionHolder.mRepliesCount.setText(discussion.getRepliesCountStr());

            final String description;
            // With a last replier the description names both people; otherwise only the author is
            // named.
            if (discussion.getLastReplier() != null) {
                description = mContext.getString(R.string.text_discussion_description_posted,
                        discussion.getAuthor().getName(), discussion.getLastReplier().getName());
            } else {
                description = mContext.getString(R.string.text_discussion_description,
                        discussion.getAuthor().getName());
            }
            discussionHolder.mDescription.setText(description);
            // Set on every bind, so a recycled holder never keeps the marker of a previous row.
            discussionHolder.mOfflineIndicator.setVisibility(offlineIds.contains(discussion.getId()) ? View.VISIBLE : View.GONE);

            // click listeners
            if (itemListener != null) {
                discussionHolder.mRoot.setOnClickListener(view -> itemListener.onItemClick(discussion));
            }
            if (menuListener != null) {
                discussionHolder.mMenuButton.setOnClickListener(v -> menuListener.onClick(discussion));
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_discussion;
    }
}

/*
 * Shows one discussion with its replies and a message box for posting a new reply. The factories
 * put an id, a name or a whole Discussion into the arguments. onViewCreated copies the arguments
 * into fields and sets up the list, the dividers and the mention suggestions. loadData asks
 * RepliesPresenter for the discussion, and the presenter calls back setData, showMentions, the
 * progress methods and notifyRepliesChanged. mDiscussionId, mDiscussionName and mGroupId decide
 * what loadData requests, while mDiscussion is what getData returns and what the send button posts
 * to.
 */
package com.dalvivel.android.component.discussions.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import support.util.ContextUtils;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Discussion;
import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;

import app.base.fragment.SwipeRefreshLceFragment;
import app.bundle.ParcelBundler;
import app.notify.MentionHelper;
import app.discussions.replies.RepliesPresenter;
import app.discussions.replies.RepliesView;

import icepick.State;

import org.parceler.Parcels;

import java.util.List;

import uk.nihe.mobile.R;

public class DiscussionDetailsFragment extends SwipeRefreshLceFragment<Discussion, RepliesView, RepliesPresenter> implements RepliesView {

    @State public int mGroupId;
    @State public Integer mDiscussionId;
    @State public String mDiscussionName;
    @State(ParcelBundler.class) public Discussion mDiscussion;
    /**
     * The first setData sets this flag so that the extra refresh there runs only once; the flag is
     * kept in saved state.
     */
    @State public boolean mCacheRefreshed;

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.message) public SocialAutoCompleteTextView mMessageInput;
    @BindView(R.id.send_message) public View mSendMessageButton;

    /**
     * Non-null only while a loading dialog is shown.
     */
    public ProgressDialog progressDialog = null;
    public com.hendraanggrian.appcompat.widget.MentionArrayAdapter<com.hendraanggrian.appcompat.socialview.Mentionable> mentionAdapter;

    public DiscussionDetailsAdapter adapter;

    /**
     * The id is stored under arg_discussion_id; onViewCreated turns 0 or less into null.
     */
    public static DiscussionDetailsFragment newInstance(int groupId, int discussionId) {
        Bundle args = new Bundle();
        args.putInt("arg_discussion_id", discussionId);
        args.putInt("arg_group_id", groupId);
        DiscussionDetailsFragment fragment = new DiscussionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No id is stored, so onViewCreated reads 0 and leaves mDiscussionId null, which makes
     * loadData look the discussion up by name.
     */
    public static DiscussionDetailsFragment newInstanceByName(int groupId, String discussionName) {
        Bundle args = new Bundle();
        args.putString("arg_discussion_name", discussionName);
        args.putInt("arg_group_id", groupId);
        DiscussionDetailsFragment fragment = new DiscussionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No group id is stored; onViewCreated takes the group from the discussion itself.
     */
    public static DiscussionDetailsFragment newInstanceFromDiscussion(Discussion discussion) {
        Bundle args = new Bundle();
        args.putParcelable("arg_discussion", Parcels.wrap(discussion));
        DiscussionDetailsFragment fragment = new DiscussionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mGroupId = args.getInt("arg_group_id");
            mDiscussionName = args.getString("arg_discussion_name");
            // getInt returns 0 for a missing key, so a missing id and any non-positive id both
            // become null.
            mDiscussionId = args.getInt("arg_discussion_id") > 0 ? args.getInt("arg_discussion_id") : null;
            mDiscussion = Parcels.unwrap(args.getParcelable("arg_discussion"));
        }

        // With a full discussion, the id and group come from it and its replies show at once.
        // Otherwise the adapter is first created in setData.
        if (mDiscussion != null) {
            mDiscussionId = mDiscussion.getId();
            mGroupId = mDiscussion.getGroup().getId();
            adapter = new DiscussionDetailsAdapter(getActivity());
            adapter.discussion = mDiscussion;
            adapter.setItems(mDiscussion.getReplies());
            mRecyclerView.setAdapter(adapter);
        }

        // The layout manager and dividers are set on both paths, including when the adapter was
        // attached just above.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity());
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.colorResId(R.color.colorListDivider);
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration(dividerBuilder));
        MentionHelper.applyMentionPattern(mMessageInput);
        mentionAdapter = new com.hendraanggrian.appcompat.widget.MentionArrayAdapter<>(getActivity(), R.drawable.ic_user_default_avatar);
        mMessageInput.setMentionAdapter(mentionAdapter);
        // mGroupId is set by this point, from the arguments or from the discussion, so mentions
        // are requested for that group; the results arrive through showMentions.
        presenter.loadMentions(mGroupId);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_discussion_details;
    }

    @Override
    public RepliesPresenter createPresenter() {
        // Builds the API client from the application's Retrofit instance and hands it to a new
        // presenter.
        DalvivelApiService api = DalvivelApplication.getRetrofit(getActivity()).create(DalvivelApiService.class);
        RepliesPresenter presenter = new RepliesPresenter(api);
        presenter.subscription = DalvivelApplication.getImageCache(getActivity());
        return presenter;
    }

    @Override
    public void setData(Discussion data) {
        // Taking the id from the loaded data means a discussion first found by name is reloaded by
        // id afterwards, because loadData prefers the id.
        mDiscussion = data;
        mDiscussionId = mDiscussion.getId();
        // The adapter is created only once; later calls just swap in the new discussion and its
        // replies.
        if (adapter == null) {
            adapter = new DiscussionDetailsAdapter(getActivity());
            mRecyclerView.setAdapter(adapter);
        }
        adapter.discussion = mDiscussion;
        adapter.setItems(mDiscussion.getReplies());
        // Re-enables sending, which a click on the send button turned off.
        mSendMessageButton.setEnabled(true);

        // The first successful load triggers one more loadData(true). The flag is saved in
        // state, so this happens once per fragment state.
        if (!mCacheRefreshed) {
            mCacheRefreshed = true;
            loadData(true);
        }
    }

    @Override
    public Discussion getData() {
        return mDiscussion;
    }

    @Override
    public void showMentions(List<com.hendraanggrian.appcompat.socialview.Mention> mentions) {
        // Mentions are appended, so each call adds to the suggestions already present.
        mentionAdapter.addAll(mentions);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The id wins over the name; when neither is set, nothing is requested.
        if (mDiscussionId != null) {
            presenter.loadDiscussion(mGroupId, mDiscussionId, pullToRefresh);
        } else if (mDiscussionName != null) {
            presenter.loadDiscussion(mGroupId, mDiscussionName, pullToRefresh);
        }
    }

    @Override
    public void showProgress() {
        // Shows an indeterminate dialog with an empty title and keeps the reference for
        // hideProgress.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.message_loading), true);
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog is shown, and nulling the field makes repeated calls do
        // nothing.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void notifyRepliesChanged() {
        // Clears the typed reply and hides the keyboard once the replies have changed.
        mMessageInput.setText("");
        ContextUtils.hideKeyboard(getView());
    }

}

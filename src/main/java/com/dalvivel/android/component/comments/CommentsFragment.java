/*
 * Shows the comments for one event, file, note or task with pull-to-refresh, plus a message box
 * that has mention suggestions and a reply-to bar. createPresenter picks a presenter class by
 * mTargetType. loadData asks it for comments by id or by name. setData puts them into the adapter
 * and, on the first delivery only, starts a forced reload. onViewCreated wires the adapter and its
 * reply listener, the dividers, the mention adapter and a request for group members, whose results
 * feed showMentions through the presenter. mInReplyToComment holds the current reply target, and
 * updateReplyLayout shows it.
 */
package com.dalvivel.android.component.comments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.fragment.SwipeRefreshLceFragment;
import app.mvp.presenter.BasePresenter;
import app.bundle.ParcelBundler;
import app.comments.CommentsPresenter;
import app.comments.CommentsView;
import app.comments.UsersIterableFunction;
import app.comments.event.EventCommentsPresenter;
import app.comments.file.FileCommentsPresenter;
import app.comments.note.NoteCommentsPresenter;
import app.comments.task.TaskCommentsPresenter;
import app.notify.MentionHelper;

import b.w.u;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.Comment;
import com.dalvivel.android.model.User;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class CommentsFragment extends SwipeRefreshLceFragment<List<Comment>, CommentsView, CommentsPresenter> implements CommentsView {
    public static final String TAG = CommentsFragment.class.getName();

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;

    @BindView(R.id.message) public SocialAutoCompleteTextView mMessageInput;
    @BindView(R.id.send_message) public View mSendMessageButton;

    @BindView(R.id.reply_to_layout) public View mReplyToLayout;
    @BindView(R.id.reply_to_text) public TextView mReplyText;

    /**
     * These fields are filled from fragment arguments and also kept through saved state.
     */
    @Arg @State public int mGroupId;
    @Arg @State public int mTargetType;

    /**
     * Either an id or a name identifies the target, and loadData prefers the id when both are set.
     */
    @Arg(required = false) @State public Integer mTargetId;
    @Arg(required = false) @State public String mTargetName;

    /**
     * This is the comment the next message replies to, or null for a new top-level comment.
     */
    @State(ParcelBundler.class) public Comment mInReplyToComment;
    /**
     * This records that the one forced reload has been started, and keeping it in saved state
     * stops a recreated fragment from repeating it.
     */
    @State public boolean mCacheRefreshed;

    public CommentsAdapter adapter;
    public com.hendraanggrian.appcompat.widget.MentionArrayAdapter<com.hendraanggrian.appcompat.socialview.Mention> mentionAdapter;
    /**
     * Maps each suggested username to its user, so a repeated username replaces the earlier entry.
     */
    public Map<String, User> mentionUsers = new HashMap<>();
    public ProgressDialog progressDialog;

    @Override public int getContentLayoutId() {
        return R.layout.fragment_comments;
    }

    @Override public CommentsPresenter createPresenter() {
        final DalvivelApiService api = DalvivelApplication.getRetrofit(getContext())
                .create(DalvivelApiService.class);

        final CommentsPresenter presenter;

        // Target types: 1 = event, 2 = file, 3 = note, 4 = task
        switch (mTargetType) {
            case 1:
                presenter = new EventCommentsPresenter(api);
                break;
            case 2:
                presenter = new FileCommentsPresenter(api);
                break;
            case 3:
                presenter = new NoteCommentsPresenter(api);
                break;
            case 4:
                presenter = new TaskCommentsPresenter(api);
                break;
            default:
                throw new IllegalStateException("Unknown target type");
        }

        presenter.subscription = DalvivelApplication.getImageCache(getContext());

        return presenter;
    }

    @Override public void loadData(boolean forceRefresh) {
        // When both are set, only the id is used. An id of 12 with a name loads comments for 12.
        if (mTargetId != null) {
            presenter.loadComments(forceRefresh, mGroupId, mTargetId.intValue());
        } else if (mTargetName != null) {
            presenter.loadComments(forceRefresh, mGroupId, mTargetName);
        } else {
            Log.wtf(TAG, "Target id and name are unset");
        }
    }

    @Override public void setData(List<Comment> data) {
        final List<Comment> comments = data;

        // The list is replaced wholesale and fully redrawn, and every delivery also re-enables
        // send and clears any reply target.
        adapter.items.clear();
        adapter.items.addAll(comments);
        adapter.notifyDataSetChanged();
        onMessageSent();

        // The flag is set before the call, so the setData that answers the forced reload sees true
        // and does not reload again.
        if (!mCacheRefreshed) {
            mCacheRefreshed = true;
            loadData(true);
        }
    }

    /**
     * Here progress means clearing the typed message and its focus, not showing a spinner.
     */
    @Override public void showProgress() {
        mMessageInput.setText("");
        mMessageInput.clearFocus();
    }

    public void onMessageSent() {
        mSendMessageButton.setEnabled(true);

        mInReplyToComment = null;
        updateReplyLayout();
    }

    @Override public List<Comment> getData() {
        return adapter.items;
    }

    /**
     * Each call appends to mentionAdapter rather than replacing its contents. Users whose isLogo
     * is false get no avatar URL.
     */
    @Override public void showMentions(Collection<User> users) {
        final ArrayList<com.hendraanggrian.appcompat.socialview.Mention> mentionItems = new ArrayList<>(users.size());
        for (User user : users) {
            mentionUsers.put(user.getUsername(), user);
            mentionItems.add(new com.hendraanggrian.appcompat.socialview.Mention(user.getUsername(), user.getName(), user.isLogo()
                    ? u.c(user.getId())
                    : null));
        }
        mentionAdapter.addAll(mentionItems);
    }

    @Override public void clearInput() {
        u.a(getActivity());
    }

    @Override public void hideProgress() {
        // Runs when a post fails, so the send button, disabled by the tap, works again.
        mSendMessageButton.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new CommentsAdapter(getContext());
        // A reply tap stores the comment, shows the reply bar, focuses the input and asks for the
        // soft keyboard.
        adapter.replyListener = comment -> {

            mInReplyToComment = comment;
            updateReplyLayout();

            mMessageInput.requestFocus();

            final InputMethodManager inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        };

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.marginResId(R.dimen.activity_horizontal_margin);
        dividerBuilder.colorResId(R.color.colorListDivider);
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration(dividerBuilder));

        // The mention pattern goes on the input before its adapter is set, so typed mentions are
        // recognised for suggestions.
        MentionHelper.applyMentionPattern(mMessageInput);
        mentionAdapter = new com.hendraanggrian.appcompat.widget.MentionArrayAdapter<>(getContext(),
                R.drawable.ic_user_default_avatar);
        mMessageInput.setMentionAdapter(mentionAdapter);

        // Load the group members as mention suggestions
        final CommentsPresenter commentsPresenter = presenter;
        // The member list is flattened through UsersIterableFunction, each DTO becomes a User, and
        // everything is collected into one list. The work runs on the io scheduler and the results
        // arrive on the main thread.
        final Single membersRequest = commentsPresenter.api.getGroupMembers(mGroupId, false)
                .flatMapIterable(UsersIterableFunction.INSTANCE)
                .map((Function<UserDTO, User>) User::new)
                .toList();
        // Loaded members go to onMentionsLoaded, and failures go to CommentsPresenter.onMentionsError.
        membersRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> commentsPresenter.onMentionsLoaded((List) members), (Consumer<Throwable>) CommentsPresenter::onMentionsError);

        // Running this at setup makes the bar match mInReplyToComment, which may already be
        // non-null if it came from saved state.
        updateReplyLayout();
    }

    /**
     * When mInReplyToComment is null the bar is hidden; otherwise it shows the in-reply text with
     * that comment's user name.
     */
    public final void updateReplyLayout() {
        if (mInReplyToComment == null) {
            mReplyToLayout.setVisibility(View.GONE);
        } else {
            mReplyText.setText(getString(R.string.text_in_reply, mInReplyToComment.getUser().getName()));
            mReplyToLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Binds the fragment's list, message box and send button, and wires the send button to post a
 * reply. A click builds a reply payload from the typed text, with its mentions turned into links,
 * and posts it to the current discussion's group and id through the presenter's API. Success goes
 * to onRepliesLoaded. Failure re-enables the button and goes to onError. unbind clears the views
 * and the click listener.
 */
package com.dalvivel.android.component.discussions.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import support.util.ContextUtils;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.data.api.dto.DiscussionReplyDTO;
import com.dalvivel.android.model.Discussion;
import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;

import app.discussions.replies.RepliesPresenter;
import app.notify.MentionHelper;

import uk.nihe.mobile.R;

public class DiscussionDetailsFragment_ViewBinding implements Unbinder {
  public DiscussionDetailsFragment fragment;

  /**
   * Kept so that unbind can remove the click listener after the fragment's field has been cleared.
   */
  public View sendMessageView;

  public DiscussionDetailsFragment_ViewBinding(final DiscussionDetailsFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    fragment.mMessageInput = (SocialAutoCompleteTextView) source.findViewById(R.id.message);
    View sendButton = source.findViewById(R.id.send_message);
    fragment.mSendMessageButton = sendButton;
    sendMessageView = sendButton;
    // The button is disabled first so that one click posts a single reply. It is re-enabled in
    // setData, or when the post fails.
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mSendMessageButton.setEnabled(false);

        // Mentions picked in the input are turned into links in the reply text.
        String reply = MentionHelper.linkMentions(fragment.mMessageInput.getText().toString(), fragment.mMessageInput.getMentions(), null);

        RepliesPresenter presenter = (RepliesPresenter) fragment.getPresenter();
        ContextUtils.getCurrentGroup(fragment.getActivity());
        // The reply goes to mDiscussion's group and id, not to the fragment's mGroupId or
        // mDiscussionId fields.
        Discussion toDiscussion = fragment.mDiscussion;

        presenter.getView().showProgress();

        DiscussionReplyDTO replyPayload = new DiscussionReplyDTO.Builder().reply(reply).build();
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views may be touched.
        presenter.api.postGroupDiscussionReply(toDiscussion.getGroup().getId(), toDiscussion.getId(), replyPayload)
            .subscribeOn(presenter.schedulers.io())
            .observeOn(presenter.schedulers.mainThread())
            .subscribe(() -> presenter.onRepliesLoaded(), e -> {
              // Only a failure re-enables the view here; on success the button stays disabled
              // until setData runs.
              v.setEnabled(true);
              presenter.onError(e);
            });
      }
    });
  }

  @Override
  public void unbind() {
    DiscussionDetailsFragment fragment = this.fragment;
    // A second unbind throws, because the first one cleared the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mMessageInput = null;
    fragment.mSendMessageButton = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}

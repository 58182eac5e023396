/*
 * Connects the comments screen's views to a CommentsFragment and wires its two buttons. The
 * constructor looks up each view in the inflated layout, stores it on the fragment and attaches
 * click listeners. Later, unbind clears those fields and detaches the listeners, and may run only
 * once per binding. Sending reads the input's mentions and text and posts through the fragment's
 * presenter. Cancelling a reply clears the reply target and redraws the reply bar.
 */
package com.dalvivel.android.component.comments;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;

import app.comments.CommentsPresenter;
import app.notify.MentionHelper;

import java.util.List;

import uk.nihe.mobile.R;

public class CommentsFragment_ViewBinding implements Unbinder {
  public CommentsFragment target;

  /**
   * Kept apart from the fragment's field, so unbind can still detach the listener after the
   * fragment's references are cleared.
   */
  public View sendMessageView;

  public View cancelReplyView;

  public CommentsFragment_ViewBinding(final CommentsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = source.findViewById(R.id.recyclerView);
    target.mMessageInput = source.findViewById(R.id.message);
    view = source.findViewById(R.id.send_message);
    target.mSendMessageButton = view;
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        List<String> mentions = target.mMessageInput.getMentions();
        // Disabled before posting so a second send cannot start; nothing in this listener turns it
        // back on.
        target.mSendMessageButton.setEnabled(false);
        String message = MentionHelper.linkMentions(target.mMessageInput.getText().toString(), mentions,
            target.mentionUsers);
        // A numeric target id takes precedence, and the name is used only when the id is null.
        // With neither set, no comment is posted and only a log entry is written.
        Integer targetId = target.mTargetId;
        if (targetId != null) {
          ((CommentsPresenter) target.getPresenter()).postComment(target.mGroupId, targetId.intValue(), message,
              target.mInReplyToComment, MentionHelper.joinUsernames(mentions, target.mentionUsers));
        } else {
          String targetName = target.mTargetName;
          if (targetName != null) {
            ((CommentsPresenter) target.getPresenter()).postComment(target.mGroupId, targetName, message,
                target.mInReplyToComment, MentionHelper.joinUsernames(mentions, target.mentionUsers));
          } else {
            Log.wtf(CommentsFragment.TAG, "Target id and name are unset");
          }
        }
      }
    });
    target.mReplyToLayout = source.findViewById(R.id.reply_to_layout);
    target.mReplyText = source.findViewById(R.id.reply_to_text);
    view = source.findViewById(R.id.cancel_reply_button);
    cancelReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mInReplyToComment = null;
        target.updateReplyLayout();
      }
    });
  }

  @Override
  public void unbind() {
    CommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMessageInput = null;
    target.mSendMessageButton = null;
    target.mReplyToLayout = null;
    target.mReplyText = null;

    // Removing the listeners drops their captured references to the fragment, which the field
    // clearing above does not reach.
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    cancelReplyView.setOnClickListener(null);
    cancelReplyView = null;
  }
}

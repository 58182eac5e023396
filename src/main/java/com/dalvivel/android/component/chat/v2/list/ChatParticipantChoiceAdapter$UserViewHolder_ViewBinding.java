/*
 * Binds the four view fields of ChatParticipantChoiceAdapter.UserViewHolder by id when constructed
 * and clears them in unbind. Because unbind nulls target first, a second call finds nothing to
 * clear and throws.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class ChatParticipantChoiceAdapter$UserViewHolder_ViewBinding implements Unbinder {
  public ChatParticipantChoiceAdapter.UserViewHolder target;

  public ChatParticipantChoiceAdapter$UserViewHolder_ViewBinding(ChatParticipantChoiceAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    // The casts are unchecked at compile time, so a missing id leaves a field null and a view of
    // the wrong class throws ClassCastException.
    target.mRoot = source.findViewById(R.id.root);
    target.mTargetAvatar = (ImageView) source.findViewById(R.id.target_avatar);
    target.mTargetName = (TextView) source.findViewById(R.id.target_name);
    target.mTargetEmail = (TextView) source.findViewById(R.id.target_email);
  }

  @Override
  public void unbind() {
    ChatParticipantChoiceAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTargetAvatar = null;
    target.mTargetName = null;
    target.mTargetEmail = null;
  }
}

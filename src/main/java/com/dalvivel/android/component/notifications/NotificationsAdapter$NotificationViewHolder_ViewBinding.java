/*
 * Fills a notification row holder with its four views, plus the unread colour and message format
 * strings looked up through the row view's context. unbind nulls only the four views, so the
 * colour and strings stay set. Calling unbind twice throws IllegalStateException.
 */
package com.dalvivel.android.component.notifications;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class NotificationsAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  public NotificationsAdapter.NotificationViewHolder target;

  public NotificationsAdapter$NotificationViewHolder_ViewBinding(NotificationsAdapter.NotificationViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mMessage = source.findViewById(R.id.message);
    target.mDate = source.findViewById(R.id.date);
    target.mAvatar = source.findViewById(R.id.avatar);
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the colour against the context's theme on all API levels and
    // returns a packed ARGB int.
    target.mColorUnreadNotification = ContextCompat.getColor(context, R.color.colorUnreadNotification);
    target.mStringMention = res.getString(R.string.notification_mention);
    target.mStringMentionComment = res.getString(R.string.notification_mention_comment);
    // Looked up but not stored.
    res.getString(R.string.notification_following);
    // Two-argument format used by the adapter's partial rebind: the group name, then the relative
    // time.
    target.mStringNotificationDate = res.getString(R.string.notification_date);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mMessage = null;
    target.mDate = null;
    target.mAvatar = null;
  }
}

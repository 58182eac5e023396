/*
 * Renders notifications in a load-more list. Each row shows a message chosen by notification type,
 * a relative creation time, the source user's avatar via Picasso, and a highlight colour when
 * unread. Rows are read from the base adapter's items list, and clicks go through itemListener
 * when it is set. A bind with payloads rewrites only the date line, so timestamps can be refreshed
 * without rebuilding messages or avatars.
 */
package com.dalvivel.android.component.notifications;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.LoadMoreAdapter;
import app.notify.NotificationMessages;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Notification;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import uk.nihe.mobile.R;

public class NotificationsAdapter extends LoadMoreAdapter<Notification> {

  public final Context context;
  /**
   * Shared formatter, used only for FOLLOWING notifications.
   */
  public final NotificationMessages followingFormatter = new NotificationMessages();

  public NotificationsAdapter(RecyclerView recyclerView, Context context) {
    super(recyclerView);
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    return new NotificationViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof NotificationViewHolder) {
      NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
      Notification notification = items.get(position);

      // 0 is fully transparent, so read rows get no background; unread rows replace it further
      // down.
      int colorInt = 0;
      // This fallback is shown for unrecognised types and when the following formatter returns
      // null.
      String message = "-";

      switch (notification.getType()) {
        case "FOLLOWING":
          message = followingFormatter.formatMessage(context, notification);
          if (message == null) {
            message = "-";
          }
          break;
        case "MENTION":
          // The source name fills the mention string's placeholder; MENTION_COMMENT also fills a
          // second placeholder with the display name.
          message = String.format(viewHolder.mStringMention, notification.getSourceName());
          break;
        case "MENTION_COMMENT":
          message = String.format(viewHolder.mStringMentionComment, notification.getSourceName(),
              notification.getDisplayName());
          break;
      }

      // The message is parsed as HTML, so markup in the format strings or names is rendered rather
      // than shown literally.
      viewHolder.mMessage.setText(Html.fromHtml(message));
      viewHolder.mDate.setText(DateUtils.getRelativeTimeSpanString(notification.getDateCreated()));

      // The listener is read at bind time, so one set later only affects rows bound after that.
      if (itemListener != null) {
        viewHolder.mRoot.setOnClickListener(v -> itemListener.onItemClick(notification));
      }

      // The placeholder shows while loading and on error; without a URL the default avatar is
      // still loaded, so a recycled row never keeps an earlier picture.
      if (notification.getSourceUserAvatar() != null) {
        RequestCreator request = Picasso.get()
            .load(notification.getSourceUserAvatar());
        request.placeholder(R.drawable.ic_user_default_avatar);
        request.error(R.drawable.ic_user_default_avatar);
        request.into(viewHolder.mAvatar, null);
      } else {
        Picasso.get()
            .load(R.drawable.ic_user_default_avatar)
            .into(viewHolder.mAvatar, null);
      }

      if (!notification.isRead()) {
        colorInt = viewHolder.mColorUnreadNotification;
      }

      // The background is set on every bind, so a recycled unread row is reset to transparent when
      // reused for a read notification.
      viewHolder.mRoot.setBackgroundColor(colorInt);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    // An empty payload list means RecyclerView wants a full bind.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    } else {
      // Partial rebind: only the date line is refreshed.
      if (holder instanceof NotificationViewHolder) {
        Notification notification = items.get(position);
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;

        // A missing group becomes empty text rather than the word null in the formatted date.
        String group = notification.getGroupName() != null ? notification.getGroupName() : "";

        // substring(4) drops the first four characters and throws StringIndexOutOfBoundsException
        // if the formatted text is shorter than four characters.
        String date = String.format(viewHolder.mStringNotificationDate,
            group,
            DateUtils.getRelativeTimeSpanString(notification.getDateCreated()))
            .substring(4);
        viewHolder.mDate.setText(date);
      }
    }
  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.list_item_notification;
  }

  public static class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    public View mRoot;

    @BindView(R.id.message)
    public TextView mMessage;

    @BindView(R.id.date)
    public TextView mDate;

    @BindView(R.id.avatar)
    public ImageView mAvatar;

    @BindColor(R.color.colorUnreadNotification)
    public int mColorUnreadNotification;

    @BindString(R.string.notification_mention)
    public String mStringMention;

    @BindString(R.string.notification_mention_comment)
    public String mStringMentionComment;

    @BindString(R.string.notification_date)
    public String mStringNotificationDate;

    public NotificationViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

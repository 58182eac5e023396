/*
 * A mutable builder: callers set public fields or setters, then call build with a channel id to
 * get a Notification. build copies only the non-null options into a NotificationCompat.Builder. It
 * then wraps the content and delete intents into one-shot PendingIntents. Below Android O, it also
 * applies vibration and LED settings directly on the result.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.UUID;

@SuppressWarnings("unused")
public class NotificationBuilder {

  @NonNull
  public Context context;
  @Nullable
  public String contentTitle, contentText, group;
  @Nullable
  public Uri sound;
  public boolean autoCancel, groupSummary, vibrate;
  public int groupAlertBehavior;
  @DrawableRes
  @Nullable
  public Integer smallIcon, largeIcon;
  @ColorRes
  @Nullable
  public Integer color;
  @Nullable
  public Integer ledColor;
  @Nullable
  public NotificationCompat.Style style;
  @Nullable
  public Intent contentIntent, deleteIntent;
  public int priority;

  /**
   * autoCancel starts true, and the other booleans start false. priority starts at 0, which equals
   * PRIORITY_DEFAULT.
   */
  public NotificationBuilder(@NonNull Context context) {
      this.autoCancel = true;
      this.context = context;
  }

  @NonNull
  public NotificationBuilder setLargeIcon(@DrawableRes int largeIcon) {
      this.largeIcon = largeIcon;
      return this;
  }

  @NonNull
  public NotificationBuilder setSmallIcon(@DrawableRes int smallIcon) {
      this.smallIcon = smallIcon;
      return this;
  }

  @NonNull
  public NotificationBuilder setColor(@ColorRes int color) {
      this.color = color;
      return this;
  }

  @NonNull
  public Notification build(@NonNull String channel) {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
      if (contentTitle != null) builder.setContentTitle(contentTitle);
      if (contentText != null) builder.setContentText(contentText);
      if (smallIcon != null) builder.setSmallIcon(smallIcon);
      // The resource is decoded into a Bitmap on every build call.
      if (largeIcon != null) builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
      builder.setAutoCancel(autoCancel);
      if (style != null) builder.setStyle(style);
      // The summary flag and alert behavior are applied only when a group key is set.
      if (group != null) {
          builder.setGroup(group);
          builder.setGroupSummary(groupSummary);
          builder.setGroupAlertBehavior(groupAlertBehavior);
      }
      if (color != null) {
          Resources resources = context.getResources();
          // From Android M on, the theme-aware getColor overload is used, here with a null theme.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              builder.setColor(resources.getColor(color, null));
          } else {
              //noinspection deprecation
              builder.setColor(resources.getColor(color));
          }
      }
      if (contentIntent != null) {
          // A random action makes each intent unique. The PendingIntent then does not match an
          // earlier one with the same request code 0, which would otherwise be reused.
          contentIntent.setAction(UUID.randomUUID().toString());
          PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, contentIntent,
                  PendingIntent.FLAG_ONE_SHOT);
          builder.setContentIntent(pendingIntent);
      }
      if (deleteIntent != null) {
          // The delete intent is sent as a broadcast when the user dismisses the notification.
          deleteIntent.setAction(UUID.randomUUID().toString());
          PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent,
                  PendingIntent.FLAG_ONE_SHOT);
          builder.setDeleteIntent(pendingIntent);
      }
      builder.setPriority(priority);
      if (sound != null) builder.setSound(sound);
      Notification note = builder.build();
      // From Android O on, vibration and lights come from the notification channel, so these
      // fields are applied only on older versions.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          if (vibrate) {
              note.defaults |= Notification.DEFAULT_VIBRATE;
          }
          if (ledColor != null) {
              note.ledARGB = ledColor;
              note.flags |= Notification.FLAG_SHOW_LIGHTS;
              // The LED blinks one second on and one second off.
              note.ledOnMS = 1000;
              note.ledOffMS = 1000;
          }
      }
      return note;
  }
}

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

import java.util.UUID;

@SuppressWarnings("unused")
public class NotificationBuilder {

  @NonNull
  public Context context;
  @Nullable
  public String title, text, group;
  @Nullable
  public Uri sound;
  public boolean autoCancel, groupSummary, vibrate;
  @DrawableRes
  @Nullable
  public Integer smallIcon, largeIcon;
  @ColorRes
  @Nullable
  public Integer color;
  @Nullable
  public Integer ledColor;
  @Nullable
  public b.h.e.l_2 style;
  @Nullable
  public Intent contentIntent, deleteIntent;
  public int priority;

  /**
   * autoCancel starts as true; the other flags start false and priority starts at 0.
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
      b.h.e.i_2 builder = new b.h.e.i_2(context, channel);
      if (title != null) builder.b(title);
      if (text != null) builder.a(text);
      if (smallIcon != null) builder.N.icon = smallIcon;
      if (largeIcon != null) builder.a(BitmapFactory.decodeResource(context.getResources(), largeIcon));
      builder.a(autoCancel);
      if (style != null) builder.a(style);
      if (group != null) {
          builder.u = group;
          builder.v = groupSummary;
      }
      if (color != null) {
          Resources resources = context.getResources();
          // getColor(int, Theme) exists only from API 23; older versions fall back to the
          // single-argument form.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              builder.C = resources.getColor(color, null);
          } else {
              //noinspection deprecation
              builder.C = resources.getColor(color);
          }
      }
      if (contentIntent != null) {
          // A random action makes each content intent differ from earlier ones, so request code 0
          // does not reuse an older PendingIntent. This changes the caller's Intent object.
          contentIntent.setAction(UUID.randomUUID().toString());
          PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, contentIntent,
                  PendingIntent.FLAG_ONE_SHOT);
          builder.f = pendingIntent;
      }
      if (deleteIntent != null) {
          PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent,
                  PendingIntent.FLAG_ONE_SHOT);
          builder.N.deleteIntent = pendingIntent;
      }
      builder.D = priority;
      if (sound != null) builder.a(sound);
      Notification note = builder.a();
      // From Android O, vibration and lights come from the notification channel, so these fields
      // are set only on older versions.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          if (vibrate) {
              note.defaults |= Notification.DEFAULT_VIBRATE;
          }
          if (ledColor != null) {
              note.ledARGB = ledColor;
              note.flags |= Notification.FLAG_SHOW_LIGHTS;
              // The LED blinks 1000 ms on and 1000 ms off.
              note.ledOnMS = 1000;
              note.ledOffMS = 1000;
          }
      }
      return note;
  }
}

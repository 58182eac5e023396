/*
 * Turns incoming Firebase data messages into Android notifications and sends a refreshed push
 * token to the server. onMessageReceived reads the "type" entry and hands the data map to
 * showNotification or showRequestNotification. Both handlers first require a signed-in account and
 * the "pref_notifications" setting, and skip channels the user has switched off. showNotification
 * keeps general notifications as a JSON list in the default SharedPreferences and redraws one
 * summary from it, while chat messages are stored and read back to build a per-chat conversation.
 * All notification paths share the static lastNotificationTime, so sound and vibration are
 * throttled across them.
 */
package com.dalvivel.android.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import b.w.u;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.broadcasting.ChatNotificationDismissReceiver;
import com.dalvivel.android.broadcasting.NotificationGroupDismissReceiver;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.chat.v2.ChatActivity;
import com.dalvivel.android.component.notifications.NotificationsActivity;
import com.dalvivel.android.data.api.AuthenticationService;
import com.dalvivel.android.data.api.dto.ApplicationDTO;
import com.dalvivel.android.model.Notification;
import com.dalvivel.android.model.NotificationChatMessage;
import com.dalvivel.android.model.SystemNotification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.events.RefreshEvents;
import app.chat.NotificationCleaner;
import app.chat.CopyMessageTransaction;
import app.notify.AccountUtils;
import app.notify.NotificationMessages;
import app.notify.NotificationBuilder;
import app.notify.PendingSystemNotificationsType;
import app.notify.CachedSystemNotificationsType;

import io.realm.RealmFieldType;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import app.model.realm.c0;
import app.model.realm.d0;
import app.model.realm.e0;
import app.model.realm.f0;
import app.model.realm.g0;
import app.model.realm.s;
import j.c.s1.r;
import app.model.realm.z;

import java.util.List;
import java.util.Map;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import uk.nihe.mobile.R;

public class FirebaseMessageHandler extends FirebaseMessagingService {

    /**
     * Log tag used by every log call in this class: the fully qualified class name.
     */
    public static final String TAG = FirebaseMessageHandler.class.getName();

    /**
     * Wall-clock time in milliseconds of the last notification that got sound and vibration. It is
     * static, so every path and every instance in the process shares it. It starts at 0, so the
     * first notification always plays sound.
     */
    public static long lastNotificationTime = 0L;

    /**
     * Retrofit client for the account API, set in onCreate and used only by onNewToken.
     */
    public AuthenticationService authService;

    public FirebaseMessageHandler() {
    }

    /**
     * Dispatches a data message by its "type" entry: "notification" and "request" go to their
     * handlers, and any other value is dropped without logging. Any exception a handler throws,
     * such as a NullPointerException from a missing payload key, is caught and logged as a
     * warning, so a malformed payload only ends the handling of that message.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        Map<String, String> data = message.getData();

        if (data == null) {
            return;
        }

        String type = data.get("type");

        if (type == null) {
            Log.w(TAG, "Data type is null!");
            return;
        }

        try {
            switch (type) {
                case "notification":
                    showNotification(data);
                    break;
                case "request":
                    showRequestNotification(data);
                    break;
            }
        }
        catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Builds the API client once per service instance. Android calls onCreate before any
        // message or token callback, and onNewToken relies on that order.
        authService = DalvivelApplication.getRetrofit(this).create(AuthenticationService.class);
    }


    /**
     * Handles a "notification" message. After the account check it bumps the launcher badge and
     * emits a refresh even when notifications are disabled. "following" and "mention_comment" each
     * pick an id, text and channel, then continue to the shared pending-list code after the
     * switch. "chat" builds and posts its own notification and returns. Any other type is logged
     * and ignored.
     */
    public final void showNotification(Map<String, String> data) {

        if (AccountUtils.getAccount(this) == null) {
            return; // No account, nothing to show
        }

        // The count is incremented and passed to ShortcutBadger only when
        // "pref_notificationLauncherBadge" is on, which is the default; when it is off the count
        // is left unchanged.
        boolean shortcutBadgerEnabled = PreferenceManager
                .getDefaultSharedPreferences(this).getBoolean("pref_notificationLauncherBadge", true);
        if (shortcutBadgerEnabled) {
            u.d++;
            ShortcutBadger.applyCount(this, u.d);
        }

        RefreshEvents.emitRefresh(0);

        boolean enabled =
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_notifications", true);
        if (!enabled) {
            return;
        }

        final String notificationType = data.get("notificationType");
        final String appName = getString(R.string.app_name);
        // General notifications open NotificationsActivity when tapped; the chat path sets its own
        // intent instead.
        final Intent intent = new Intent(this, NotificationsActivity.class);

        int id;
        String text;
        String channel;

        // Switching on a null notificationType throws NullPointerException, which
        // onMessageReceived catches, so such a message shows nothing.
        switch (notificationType)
        {
            case "following":
                // The id is the hash of the "id" entry. It is stored with the text in the pending
                // list and is later used to cancel any notification posted under it.
                id = data.get("id").hashCode();
                // NotificationMessages builds HTML from the payload fields, and
                // Html.fromHtml(...).toString() reduces it to plain text, so the stored line
                // carries no styling.
                text = Html.fromHtml(new NotificationMessages().formatMessage(this,
                        new Notification.Builder()
                            .displayName(data.get("messageCode"))
                            .sourceName(data.get("userName"))
                            .componentName(data.get("componentName"))
                            .groupName(data.get("groupName"))
                            .accountName(data.get("accountName"))
                            .build()
                )).toString();
                channel = "dalvivel_subscribe";
                break;
            case "mention_comment":
                // Here the id is the hash of the message text, so two mentions with identical text
                // share one id.
                id = data.get("message").hashCode();
                text = Html.fromHtml(getString(R.string.notification_mention, data.get("realname"))).toString();
                channel = "dalvivel_mentions";
                break;
            case "chat": {
                // Android before O has no channels, so the check is skipped there. From O on, a
                // blocked chat channel means the message is neither stored nor shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isChannelBlocked("dalvivel_chat")) {
                    String chatId = data.get("chatId");
                    String groupName = data.get("groupName");
                    String userName = data.get("sourceName");
                    String message = data.get("message");

                    SharedPreferences defPref = PreferenceManager.getDefaultSharedPreferences(this);
                    String notificationRingtone = defPref.getString("pref_notificationRingtone", null);
                    boolean notificationVibration = defPref.getBoolean("pref_notificationVibration", true);

                    Intent deleteIntent = new Intent(getApplicationContext(), ChatNotificationDismissReceiver.class);
                    deleteIntent.putExtra("extra_chat_id", chatId);
                    // The dismiss receiver gets the chat id and its hash; the hash equals the
                    // notification id used when posting below.
                    deleteIntent.putExtra("extra_group_id", chatId.hashCode());

                    Intent resultIntent = new Intent(this, ChatActivity.class);
                    resultIntent.putExtra("extra_chat_id", chatId);
                    resultIntent.putExtra("extra_notification_reference", true);

                    NotificationBuilder builder = new NotificationBuilder(this);
                    builder.contentTitle = groupName;
                    builder.setColor(R.color.colorAccent);
                    builder.ledColor = -16711936;
                    builder.setSmallIcon(R.drawable.ic_notification_logo);
                    builder.setLargeIcon(R.mipmap.ic_launcher_round);
                    builder.contentIntent = resultIntent;
                    builder.deleteIntent = deleteIntent;
                    builder.autoCancel = false;

                    // Sound and vibration at most once every three seconds
                    if (System.currentTimeMillis() - lastNotificationTime > 3000) {
                        // Example: with lastNotificationTime at 10000, a message at 12000 gives
                        // 2000 and stays silent. One at 13500 gives 3500, so it plays the chosen
                        // ringtone, or the default notification sound when
                        // "pref_notificationRingtone" is unset, and moves the mark to 13500.
                        builder.sound = notificationRingtone != null
                                ? Uri.parse(notificationRingtone)
                                : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        builder.vibrate = notificationVibration;
                        lastNotificationTime = System.currentTimeMillis();
                    }

                    NotificationManagerCompat counter = NotificationManagerCompat.from(this);

                    // Group chats are titled by the group name, and one-to-one chats by the
                    // sender's name.
                    String chatTitle = groupName == null ? userName : groupName;
                    NotificationCompat.MessagingStyle inboxStyle = new NotificationCompat.MessagingStyle("");
                    inboxStyle.setConversationTitle(chatTitle);

                    NotificationChatMessage chatMessage = new NotificationChatMessage(chatId, userName, message);
                    // The new message is handed to CopyMessageTransaction before the query below
                    // reads this chat's stored messages back.
                    u.b().a(new CopyMessageTransaction(chatMessage));

                    // Latest stored messages of this chat, newest first and limited, then ordered oldest first
                    String messageChatId = chatMessage.getChatId();
                    // The steps from here build a case-sensitive query for NotificationChatMessage
                    // rows whose chatId equals this chat's id. The rows are sorted by timestamp
                    // descending and capped at NotificationCleaner.SDK_NOUGAT_MR1 rows, so only
                    // the newest are kept. The capped results are then sorted ascending, so the
                    // conversation reads from oldest to newest.
                    s realm = u.b();
                    realm.a();
                    DescriptorOrdering ordering = new DescriptorOrdering();
                    TableQuery query;
                    c0 schema;
                    if (!z.class.isAssignableFrom(NotificationChatMessage.class)) {
                        query = null;
                        schema = null;
                    } else {
                        schema = realm.m.a(NotificationChatMessage.class);
                        Table table = schema.c;
                        long nativeWhere = table.nativeWhere(table.e);
                        query = new TableQuery(table.f_4, table, nativeWhere);
                    }
                    j.c.d_2 caseSensitivity = j.c.d_2.SENSITIVE;
                    realm.a();
                    // Resolves the "chatId" field to the column indices and table pointers that
                    // nativeEqual needs to compare it with the string.
                    j.c.s1.u.c_2 fieldDescriptor = schema.a("chatId", new RealmFieldType[]{RealmFieldType.STRING});
                    long[] columnIndices = fieldDescriptor.b();
                    long[] tablePointers = fieldDescriptor.c();
                    query.nativeEqual(query.f, columnIndices, tablePointers, messageChatId, caseSensitivity.e);
                    query.g = false;
                    g0 descending = g0.DESCENDING;
                    realm.a();
                    String[] sortFields = {"timestamp"};
                    g0[] sortOrders = {descending};
                    realm.a();
                    e0 realmSchema = realm.m;
                    QueryDescriptor sortDescriptor = QueryDescriptor.getInstanceForSort(new f0(realmSchema), query.e,
                            sortFields, sortOrders);
                    // Sort and limit may each be set only once on an ordering. This ordering is
                    // newly created, so the sort goes in first and the limit after it.
                    if (ordering.f) {
                        throw new IllegalStateException("A sorting order was already defined. It cannot be redefined");
                    }
                    DescriptorOrdering.nativeAppendSort(ordering.e, sortDescriptor);
                    ordering.f = true;
                    long limit = NotificationCleaner.SDK_NOUGAT_MR1;
                    realm.a();
                    // The limit must be at least 1; a smaller value throws
                    // IllegalArgumentException before the query runs.
                    if (limit < 1L) {
                        throw new IllegalArgumentException("Only positive numbers above 0 is allowed. Yours was: " + limit);
                    }
                    if (ordering.g) {
                        throw new IllegalStateException("A limit was already set. It cannot be redefined.");
                    }
                    DescriptorOrdering.nativeAppendLimit(ordering.e, limit);
                    ordering.g = true;
                    realm.a();
                    j.c.s1.w.a_2 subscription = j.c.s1.w.a_2.d;
                    OsResults results = subscription.a != null
                            ? r.a(realm.h, query, ordering, subscription)
                            : OsResults.a(realm.h, query, ordering);
                    d0 found = new d0<>(realm, results, NotificationChatMessage.class);
                    found.g();
                    g0 ascending = g0.ASCENDING;
                    e0 resultsSchema = found.e.b();
                    // Re-sorting the already limited results keeps the same rows and only reverses
                    // their order. Sorting ascending before the limit would keep the oldest
                    // messages instead.
                    QueryDescriptor ascendingDescriptor = QueryDescriptor.getInstanceForSort(new f0(resultsSchema),
                            found.h.h, "timestamp", ascending);
                    OsResults foundResults = found.h;
                    OsSharedRealm sharedRealm = foundResults.f_4;
                    Table resultsTable = foundResults.h;
                    long nativeSort = OsResults.nativeSort(foundResults.e, ascendingDescriptor);
                    OsResults sortedResults = new OsResults(sharedRealm, resultsTable, nativeSort);
                    String className = found.g;
                    d0 messages;
                    // The wrapper for the re-sorted results is created by class name when found
                    // has one, and otherwise by found's model class, so it keeps found's model
                    // identity.
                    if (className != null) {
                        j.c.a_2 baseRealm = found.e;
                        messages = new d0<>(baseRealm, sortedResults, className);
                    } else {
                        j.c.a_2 baseRealm = found.e;
                        Class modelClass = found.f;
                        messages = new d0<>(baseRealm, sortedResults, modelClass);
                    }
                    messages.g();

                    // Each stored message becomes a MessagingStyle message with its text, its
                    // timestamp and a Person named after its sender.
                    for (NotificationChatMessage savedMessage : (d0<NotificationChatMessage>) messages) {
                        String messageText = savedMessage.getMessage();
                        long timestamp = savedMessage.getTimestamp();
                        String name = savedMessage.getSourceName();

                        List<NotificationCompat.MessagingStyle.Message> styleMessages = inboxStyle.getMessages();
                        Person.Builder personBuilder = new Person.Builder();
                        personBuilder.setName(name);
                        Person person = personBuilder.build();
                        styleMessages.add(new NotificationCompat.MessagingStyle.Message(messageText, timestamp, person));
                        // The style keeps at most 25 messages
                        if (inboxStyle.getMessages().size() > 25) {
                            // Messages are added oldest first, so index 0 holds the oldest. Adding
                            // a 26th message drops that one, and the style shows the latest 25.
                            inboxStyle.getMessages().remove(0);
                        }
                    }

                    builder.style = inboxStyle;
                    builder.group = "chat_notification_chatid";
                    builder.groupAlertBehavior = builder.groupAlertBehavior;

                    // Posting under the chat id's hash replaces the earlier notification for the
                    // same chat instead of adding another.
                    counter.notify(chatId.hashCode(), builder.build("dalvivel_chat"));
                }
                // The chat path returns whether or not it posted, so it never reaches the shared
                // pending-list code below.
                return;
            }
            default:
                Log.w(TAG, "Unknown notification type: " + notificationType);
                return;
        }

        // Only "following" and "mention_comment" reach this point. A blocked channel stops here,
        // before anything is stored, so the pending list and its count do not grow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isChannelBlocked(channel)) {
            return;
        }

        final List<SystemNotification> pendingNotifications;

        SystemNotification notification = new SystemNotification.Builder(id).text(text).build();
        SharedPreferences rxPref = PreferenceManager.getDefaultSharedPreferences(this);
        Gson pendingGson = new Gson();
        // The pending list is the JSON array under "active_notifications", read as "[]" when
        // nothing is stored yet. The new entry is appended, and the list and its size are written
        // back together.
        String value = rxPref.getString("active_notifications", "[]");

        CachedSystemNotificationsType sysNotType = new CachedSystemNotificationsType();
        // Gson needs the generic type from CachedSystemNotificationsType to rebuild a List of
        // SystemNotification.
        pendingNotifications = pendingGson.fromJson(value, sysNotType.getType());
        pendingNotifications.add(notification);

        value = pendingGson.toJson(pendingNotifications);

        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the read below already sees the new entry.
        rxPref.edit().putString("active_notifications", value)
                .putInt("active_notifications_count", pendingNotifications.size())
                .apply();

        SharedPreferences defPref = PreferenceManager.getDefaultSharedPreferences(this);
        String notificationRingtone = defPref.getString("pref_notificationRingtone", null);
        boolean notificationVibration = defPref.getBoolean("pref_notificationVibration", true);

        NotificationBuilder builder = new NotificationBuilder(this);
        builder.contentTitle = appName;
        builder.contentText = text;
        builder.setColor(R.color.colorAccent);
        builder.ledColor = -16711936;
        builder.setSmallIcon(R.drawable.ic_notification_logo);
        builder.setLargeIcon(R.mipmap.ic_launcher_round);
        builder.contentIntent = intent;
        // Dismissing the summary sends a broadcast to NotificationGroupDismissReceiver, with no
        // extras.
        builder.deleteIntent = new Intent(getApplicationContext(), NotificationGroupDismissReceiver.class);
        builder.autoCancel = false;

        // Sound and vibration at most once every three seconds
        if (System.currentTimeMillis() - lastNotificationTime > 3000) {
            builder.sound = notificationRingtone != null
                    ? Uri.parse(notificationRingtone)
                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.vibrate = notificationVibration;
            lastNotificationTime = System.currentTimeMillis();
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads back the list just written, so it holds every pending notification, the new one
        // included.
        String jsonNotifications = pref.getString("active_notifications", "[]");

        Gson samplePending = new Gson();

        PendingSystemNotificationsType notType = new PendingSystemNotificationsType();
        List<SystemNotification> notifications = samplePending.fromJson(jsonNotifications, notType.getType());

        NotificationManagerCompat counter = NotificationManagerCompat.from(this);

        int i = 0;
        // The title counts all pending notifications, not only the lines shown.
        String msg = getResources().getQuantityString(R.plurals.notification_count, notifications.size(),
                notifications.size());
        NotificationCompat.InboxStyle bigStyle = new NotificationCompat.InboxStyle();
        bigStyle.setBigContentTitle(msg);

        // Each pending entry adds one line and cancels any notification posted under its own id.
        for (SystemNotification activeNotification : notifications) {
            CharSequence text2 = activeNotification.getText();

            bigStyle.addLine(text2);

            counter.cancel(activeNotification.getId());

            i++;
            // With more than five entries, the loop stops after four lines and adds a "more" line.
            // For 7 entries it shows four lines, then notifications_more with 3. With exactly five
            // entries the size check fails and all five lines are shown.
            if (i == 4 && notifications.size() > 5) {

                CharSequence text3 = getString(R.string.notifications_more, notifications.size() - i);
                bigStyle.addLine(text3);
                break;
            }
        }

        builder.style = bigStyle;
        builder.group = "notification_group";
        builder.groupAlertBehavior = builder.groupAlertBehavior;
        // The summary always uses id 50, so each new general notification replaces it. It goes to
        // the channel picked by the notification type.
        counter.notify(50, builder.build(channel));
    }

    /**
     * Handles a "request" message on a task, file or event and opens MainActivity with the group
     * id and extra_show_requests set. As in showNotification, the refresh is emitted before the
     * enable check, but the launcher badge is not touched.
     */
    public final void showRequestNotification(Map<String, String> data) {

        if (AccountUtils.getAccount(this) == null) {
            return; // No account, nothing to show
        }

        RefreshEvents.emitRefresh(0);

        SharedPreferences defPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean enabled = defPref.getBoolean("pref_notifications", true);
        if (!enabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isChannelBlocked("dalvivel_requests")) {
            return;
        }

        final String contextType = data.get("contextType");
        final String sourceName = data.get("sourceName");
        final String contextName = data.get("contextName");
        final String groupName = data.get("groupName");
        final String groupId = data.get("groupId");

        // A missing contextType, sourceName, contextName or groupId, or a groupId of "0", ends the
        // method without a notification.
        if (contextType == null || sourceName == null || contextName == null || groupId == null || "0".equals(groupId)) {
            return;
        }

        final String msgText;

        // Only these three exact contextType strings produce a message; every other value returns
        // without a notification.
        switch (contextType)
        {
            case "com.rabbitsoft.dalvivel.domain.Task":
                msgText = getString(R.string.requests_task, sourceName, contextName);
                break;

            case "com.rabbitsoft.dalvivel.domain.FileRecord":
                msgText = getString(R.string.requests_file, sourceName, contextName);
                break;

            case "com.rabbitsoft.dalvivel.domain.Event":
                msgText = getString(R.string.requests_event, sourceName, contextName);
                break;

            default:
                return;
        }

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String notificationRingtone = defaultPreferences.getString("pref_notificationRingtone", null);
        boolean notificationVibration = defaultPreferences.getBoolean("pref_notificationVibration", true);

        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already on top of the task and
        // delivers the extras through onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-numeric groupId makes Integer.valueOf throw NumberFormatException, which
        // onMessageReceived catches and logs.
        intent.putExtra("extra_group_id", Integer.valueOf(groupId));
        intent.putExtra("extra_show_requests", true);

        NotificationBuilder builder = new NotificationBuilder(this);
        builder.contentTitle = getString(R.string.title_requests);
        builder.contentText = msgText;
        builder.setColor(R.color.colorAccent);
        builder.ledColor = -16711936;
        builder.setSmallIcon(R.drawable.ic_notification_logo);
        builder.setLargeIcon(R.mipmap.ic_launcher_round);
        builder.contentIntent = intent;
        builder.autoCancel = false;

        // Sound and vibration at most once every three seconds
        if (System.currentTimeMillis() - lastNotificationTime > 3000) {
            // This path shares lastNotificationTime with the other paths, so a request that
            // arrives within three seconds of a chat or general notification is silent.
            builder.sound = notificationRingtone != null
                    ? Uri.parse(notificationRingtone)
                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.vibrate = notificationVibration;
            lastNotificationTime = System.currentTimeMillis();
        }

        Random random = new Random();
        NotificationManagerCompat counter = NotificationManagerCompat.from(this);
        // A random id keeps each request as its own notification instead of replacing the previous
        // one.
        int NOTIFICATION_ID = random.nextInt();
        counter.notify(NOTIFICATION_ID, builder.build("dalvivel_requests"));
    }

    /**
     * Returns true only when the channel exists and its importance is IMPORTANCE_NONE; a missing
     * manager or an unknown channel id counts as not blocked. getNotificationChannel exists only
     * from Android O on, and every caller checks the version before calling this.
     */
    public final boolean isChannelBlocked(String channelId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel =
                (notificationManager != null) ? notificationManager.getNotificationChannel(channelId) : null;

        // A channel the user switched off has no importance.
        return notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Sends a refreshed device token to the server under the stored application id. Without an
     * account nothing is sent, and the DTO built before the check is discarded. The call runs on
     * the io scheduler, and retry(3) resubscribes up to three times after errors, so there are at
     * most four attempts. The outcome is only logged.
     */
    @Override
    public void onNewToken(String token) {

        ApplicationDTO dto = new ApplicationDTO.Builder()
                .setDeviceToken(token)
                .build();

        if (AccountUtils.getAccount(this) == null) {
            return; // No account, nothing to update
        }

        Single<ApplicationDTO> update = authService.updateApplication(dto, AccountUtils.getApplicationId(this))
                .subscribeOn(Schedulers.io())
                .retry(3L);
        update.subscribe(new DisposableSingleObserver<ApplicationDTO>() {
                    @Override
                    public void onSuccess(ApplicationDTO dto) {
                        Log.i(TAG, "Application data updated!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failed to update the application data", e);
                    }
                });
    }
}

/*
 * Exercises the two notification dismiss receivers end to end: chat messages are stored, a
 * notification is posted, and a delete intent is broadcast through a PendingIntent and run on the
 * main looper, after which stored messages, active notifications and shared preferences are
 * checked. The message store is reset before each test so the counts start from what that test
 * stores.
 */
package com.dalvivel.android.broadcasting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import app.chat.CopyMessageTransaction;
import app.model.realm.RealmTestFiles;

import b.w.u;

import com.dalvivel.android.model.NotificationChatMessage;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dismissing a push notification sends its delete intent to these receivers, as the system does. */
@RunWith(RobolectricTestRunner.class)
public class DismissReceiversTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Runs before every test, so the per-chat counts asserted below don't carry over from
        // another test's store.
        RealmTestFiles.fresh();
    }

    /**
     * Posts a minimal notification under the given id so a dismissal can be seen to cancel it;
     * Android rejects a notification with no small icon, hence the stock icon.
     */
    private void post(int id) {
        Notification notification = new NotificationCompat.Builder(context, "dalvivel_chat")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        manager.notify(id, notification);
    }

    private static void dismiss(Context context, Intent intent) throws Exception {
        // send() only queues the broadcast; idling the main looper runs the receiver before the
        // caller's assertions read its effects.
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT).send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts stored NotificationChatMessage rows for one chat by iterating a query over the whole
     * table with no conditions and comparing each row's chat id, so a chat with nothing stored
     * gives 0.
     */
    private static int stored(String chatId) {
        Table table = u.b().m.a(NotificationChatMessage.class).c;
        TableQuery all = new TableQuery(table.f_4, table, table.nativeWhere(table.e));
        int count = 0;
        for (NotificationChatMessage message : new app.model.realm.d0<>(u.b(),
                OsResults.a(u.b().h, all, new DescriptorOrdering()), NotificationChatMessage.class)) {
            count += message.getChatId().equals(chatId) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void dismissingAChatClearsItsStoredMessagesAndTheSummaryClearsThePendingList() throws Exception {
        // One message each for c1 and c2, so dismissing c1 should leave c1 at 0 and c2 at 1.
        u.b().a(new CopyMessageTransaction(new NotificationChatMessage("c1", "Ann", "one")));
        u.b().a(new CopyMessageTransaction(new NotificationChatMessage("c2", "Bob", "two")));
        post(7);
        Intent chat = new Intent(context, ChatNotificationDismissReceiver.class);
        chat.putExtra("extra_chat_id", "c1");
        // Group id 7 matches the notification just posted, which the receiver is expected to
        // cancel.
        chat.putExtra("extra_group_id", 7);
        dismiss(context, chat);
        assertEquals(0, stored("c1"));
        assertEquals(1, stored("c2"));
        assertEquals(0, shadowOf(manager).getActiveNotifications().length);

        // a delete intent without a chat id is only logged
        dismiss(context, new Intent(context, ChatNotificationDismissReceiver.class));
        assertEquals(1, stored("c2"));

        // Seeds two pending entries and a count of 2; the summary receiver is expected to drop the
        // "active_notifications" key and cancel notification 50.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("active_notifications", "[{\"id\":3,\"text\":\"a\"},{\"id\":4,\"text\":\"b\"}]")
                .putInt("active_notifications_count", 2).apply();
        post(50);
        dismiss(context, new Intent(context, NotificationGroupDismissReceiver.class));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("active_notifications"));
        assertEquals(0, shadowOf(manager).getActiveNotifications().length);
    }
}

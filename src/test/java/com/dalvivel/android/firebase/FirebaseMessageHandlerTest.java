/*
 * Feeds data-only RemoteMessages into a FirebaseMessageHandler service built by Robolectric, then
 * checks what reaches the shadow NotificationManager, the default preferences and the backend.
 * push turns alternating keys and values into the message Bundle, posted looks a notification up
 * by id, and tap reads the intent behind a notification's content PendingIntent. setUp zeroes the
 * static u.d and lastNotificationTime before each test. Most tests sign in first; the token test
 * also checks what happens before sign-in.
 */
package com.dalvivel.android.firebase;

import static com.dalvivel.android.StartFixture.signedIn;
import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import b.w.u;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.chat.v2.ChatActivity;
import com.dalvivel.android.component.notifications.NotificationsActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push messages handed to the real handler as the host delivers them (a RemoteMessage of data keys). */
public class FirebaseMessageHandlerTest extends StartFixture.Case {
    private final Context context = RuntimeEnvironment.getApplication();
    private FirebaseMessageHandler handler;

    @Before
    public void setUp() throws Exception {
        // Both fields are static, so they would otherwise keep values from an earlier test.
        u.d = 0;
        FirebaseMessageHandler.lastNotificationTime = 0;
        handler = Robolectric.buildService(FirebaseMessageHandler.class).create().get();
    }

    private void push(String... keysAndValues) {
        Bundle data = new Bundle();
        // Arguments alternate key, value; an odd-length list throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        handler.onMessageReceived(new RemoteMessage(data));
    }

    private Notification posted(int id) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static Intent tap(Notification notification) {
        // The shadow returns the intent the PendingIntent wraps without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void followingAndMentionPushesShareOneSummaryThatOpensTheList() throws Exception {
        signedIn("alice", "secret1");
        push("type", "notification", "notificationType", "following", "id", "70", "messageCode", "update.comment.create.notify",
                "userName", "Bob Jones", "componentName", "Gate code", "groupName", "Riverside", "accountName", "Housing");
        push("type", "notification", "notificationType", "mention_comment", "message", "see this", "realname", "Bob Jones");

        // The following push and the mention push share one summary with id 50 on the mentions
        // channel: two text lines, an active count of 2 in preferences, and u.d at 2.
        Notification summary = posted(50);
        assertEquals("dalvivel_mentions", summary.getChannelId());
        assertEquals(2, summary.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES).length);
        assertEquals(2, android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt("active_notifications_count", 0));
        assertEquals(2, u.d);
        assertEquals(NotificationsActivity.class.getName(), tap(summary).getComponent().getClassName());
    }

    @Test
    public void chatPushesAreStoredAndShownAsTheChatsConversation() throws Exception {
        signedIn("alice", "secret1");
        push("type", "notification", "notificationType", "chat", "chatId", "c7", "groupName", "Riverside", "sourceName", "Bob Jones", "message", "hello");
        push("type", "notification", "notificationType", "chat", "chatId", "c7", "groupName", "Riverside", "sourceName", "Bob Jones", "message", "are you there?");

        // Chat notifications are keyed by the chatId's hashCode, so the second c7 push updates the
        // same notification and its messaging style holds both messages in order.
        Notification chat = posted("c7".hashCode());
        NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(chat);
        assertEquals(2, style.getMessages().size());
        assertEquals("are you there?", style.getMessages().get(1).getText().toString());
        assertEquals("Riverside", style.getConversationTitle().toString());
        Intent open = tap(chat);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c7", open.getStringExtra("extra_chat_id"));
    }

    @Test
    public void dismissingOneChatLeavesTheOthersNotification() throws Exception {
        signedIn("alice", "secret1");
        push("type", "notification", "notificationType", "chat", "chatId", "c7", "groupName", "Riverside", "sourceName", "Bob Jones", "message", "hello");
        push("type", "notification", "notificationType", "chat", "chatId", "c8", "groupName", "Hillside", "sourceName", "Bob Jones", "message", "hi");

        // Sending c8's delete intent and idling removes only c8; c7 stays until its own delete
        // intent is sent.
        posted("c8".hashCode()).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posted("c8".hashCode()));
        Notification first = posted("c7".hashCode());
        assertNotNull(first);
        first.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posted("c7".hashCode()));
    }

    @Test
    public void requestPushOpensTheRequestsDialogAndOneWithoutAGroupIsDropped() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        push("type", "request", "contextType", "com.rabbitsoft.dalvivel.domain.Task", "sourceName", "Bob Jones",
                "contextName", "Paint the fence", "groupId", "0", "groupName", "Riverside");
        // A request with groupId 0 posts nothing at all.
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        push("type", "request", "contextType", "com.rabbitsoft.dalvivel.domain.Task", "sourceName", "Bob Jones",
                "contextName", "Paint the fence", "groupId", "10", "groupName", "Riverside");

        // With group 10 the request is posted on the requests channel; delivering its tap intent
        // to the activity shows the requests dialog.
        Notification request = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("dalvivel_requests", request.getChannelId());
        main.onNewIntent(tap(request));
        until(() -> main.requestsAdapter != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newTokenIsSentOnlyWithAnAccount() throws Exception {
        // Reads the server's private applications map by reflection to see which device tokens are
        // registered.
        Field field = fixture.server.getClass().getDeclaredField("applications");
        field.setAccessible(true);
        Map<String, JsonObject> applications = (Map<String, JsonObject>) field.get(fixture.server);
        // A token received before sign-in is not registered; after sign-in it is stored as
        // deviceToken and no summary 50 is posted.
        handler.onNewToken("token-0");
        assertTrue(applications.isEmpty());

        signedIn("alice", "secret1");
        handler.onNewToken("token-1");
        JsonObject application = applications.values().iterator().next();
        assertEquals("token-1", application.get("deviceToken").getAsString());
        assertNull(posted(50));
    }
}

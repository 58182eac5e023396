/*
 * Robolectric tests of two chat stores on a fresh database per test. One is the queue of sent
 * messages not yet echoed back, keyed by delivery id; the other holds chat messages stored from
 * push notifications. The tests check that an echo removes exactly one queued message and only
 * once, and that a duplicate delivery id aborts its whole transaction. They also check that
 * NotificationCleaner.deleteByChatId removes one conversation's messages and keeps the rest.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.realm.RealmTestFiles;
import app.model.realm.d0;

import b.w.u;

import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatMessageQueueItem;
import com.dalvivel.android.model.NotificationChatMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatQueueTest {

    @Before
    public void emptyDatabase() {
        RealmTestFiles.fresh();
    }

    /**
     * Sets only conversation, delivery id and body, the fields these tests match on and read back.
     */
    private static ChatMessage sent(String conversation, String deliveryId, String body) {
        return new ChatMessage.Builder().conversation(conversation).deliveryId(deliveryId).body(body).build();
    }

    /**
     * Collects bodies in the order queryConversation returns them; the list is empty when nothing
     * waits.
     */
    private static List<String> queued(ChatMessageQueue queue, String conversation) {
        List<String> bodies = new ArrayList<>();
        for (ChatMessageQueueItem item : queue.queryConversation(conversation)) {
            bodies.add(item.getBody());
        }
        return bodies;
    }

    /** Two messages sent in two conversations wait; the one echoed back leaves the queue. */
    @Test
    public void deliveredMessageLeavesTheQueue() {
        u.b().a(realm -> ChatMessageQueue.enqueue(sent("c1", "android:1", "hello"), realm));
        u.b().a(realm -> ChatMessageQueue.enqueue(sent("c2", "android:2", "hi there"), realm));
        ChatMessageQueue queue = new ChatMessageQueue();
        assertEquals(List.of("hello"), queued(queue, "c1"));

        // The first echo finds and removes the queued message; the second finds none and returns
        // false.
        assertTrue(queue.removeDelivered(sent("c1", "android:1", "hello")));
        assertFalse(queue.removeDelivered(sent("c1", "android:1", "hello")));
        assertEquals(List.of(), queued(queue, "c1"));
        assertEquals(List.of("hi there"), queued(queue, "c2"));
    }

    /** Enqueuing a delivery id twice fails, and the failed transaction leaves the queue as it was. */
    @Test
    public void duplicateDeliveryIdIsRolledBack() {
        u.b().a(realm -> ChatMessageQueue.enqueue(sent("c1", "android:1", "hello"), realm));
        try {
            u.b().a(realm -> {
                // android:3 is added before the failing duplicate in the same transaction, so the
                // later check that only "hello" remains shows it was discarded too.
                ChatMessageQueue.enqueue(sent("c1", "android:3", "second"), realm);
                ChatMessageQueue.enqueue(sent("c1", "android:1", "again"), realm);
            });
            // Reached only if the duplicate enqueue raised no exception.
            org.junit.Assert.fail("a second android:1 was queued");
        } catch (IllegalArgumentException expected) {
            // the primary key is taken
        }
        assertEquals(List.of("hello"), queued(new ChatMessageQueue(), "c1"));
    }

    /** Chat messages received by push are stored; clearing a chat's notification deletes only that chat's. */
    @Test
    public void cleanerDeletesOneChatsPushMessages() {
        // Two messages for chat c1 and one for c2.
        u.b().a(new CopyMessageTransaction(new NotificationChatMessage("c1", "Ann", "one")));
        u.b().a(new CopyMessageTransaction(new NotificationChatMessage("c1", "Bob", "two")));
        u.b().a(new CopyMessageTransaction(new NotificationChatMessage("c2", "Cy", "three")));

        NotificationCleaner.deleteByChatId("c1");

        d0<NotificationChatMessage> left = u.b().where(NotificationChatMessage.class).findAll();
        // Only c2's "three" remains, so both of c1's messages were removed and c2's was kept.
        assertEquals(1, left.size());
        assertEquals("three", left.get(0).getMessage());
    }
}

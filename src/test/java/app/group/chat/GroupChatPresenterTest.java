/*
 * Runs ChatPresenter against a ChatTestServer through RecordingView, which keeps the last value
 * each view call delivered so the tests can wait on it with ChatTestServer.await and then assert.
 * One test pages back through history, sees an offline-queued message delivered, and watches a
 * second user's presence and typing. The other checks that a stored mute property reaches the view
 * on attach. The view is attached inside each test, after the queue or server state it depends on
 * has been set up.
 */
package app.group.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chat.ChatMessageQueue;
import app.chat.ChatTestServer;

import b.w.u;

import com.dalvivel.android.data.api.dto.PropertyDto;
import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatTypingMessage;
import com.dalvivel.android.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.a.a.t;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The group chat's presenter against the server stand-in, through a view that records what it is
 * told (GroupChatFragment itself waits for the MainActivity chain).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatPresenterTest {
    private ChatTestServer chat;
    private ChatPresenter presenter;
    private final RecordingView view = new RecordingView();

    @Before
    public void start() throws Exception {
        chat = new ChatTestServer();
        // The view hands this token back from getTitle.
        view.token = chat.server.accessToken("alice");
        // Built for alice with a new ChatMessageQueue; the first test later reads through another
        // new queue and expects the sent entry to be gone.
        presenter = new ChatPresenter(chat.api("alice"), new ChatMessageQueue());
    }

    @After
    public void stop() throws Exception {
        // The presenter is detached before the server it talks to is closed.
        presenter.detachView(false);
        chat.close();
    }

    /** Newest page, then the page before it; a message queued while offline is resent and its echo clears it; bob's typing and presence show. */
    @Test
    public void historyPagesBackQueuedMessageIsDeliveredAndOthersShow() throws Exception {
        ChatMessage pending = new ChatMessage.Builder().body("hello team").conversation("50").deliveryId("android:d1").build();
        // Queued before attachView, so the message is already waiting when the presenter connects.
        u.b().a(realm -> ChatMessageQueue.enqueue(pending, realm));

        presenter.attachView(view);
        presenter.loadMessages(false, 10, null);
        // Waits for setData; the conversation id, the first page and the offset all arrive through
        // the view's recording methods.
        ChatTestServer.await(() -> view.data != null);
        assertEquals("50", view.chatId);
        assertEquals(20, view.data.size());
        assertEquals("old 6", view.data.get(0).getBody());
        // The page offset comes in through setTitle; "5" is passed back below to fetch the page
        // before this one.
        assertEquals("5", view.pageOffset);

        presenter.loadMessages(true, 10, view.pageOffset);
        ChatTestServer.await(() -> view.olderPage != null);
        assertEquals("old 1", view.olderPage.get(0).getBody());
        // null here, against the "unset" start value, shows that setTitle was called with no
        // offset after the older page.
        assertEquals(null, view.pageOffset);

        // The queued message is sent once connected; its echo comes through addMessage with the
        // same deliveryId and a server-assigned id.
        ChatTestServer.await(() -> !view.delivered.isEmpty());
        assertEquals("android:d1", view.delivered.get(0).getDeliveryId());
        assertNotNull(view.delivered.get(0).getId());
        // A fresh queue finds nothing left for conversation 50, so the echo removed the entry from
        // the stored queue.
        assertTrue(!new ChatMessageQueue().queryConversation("50").iterator().hasNext());

        // A second client on the server's web socket, authorised with bob's bearer token; once it
        // joins the conversation's topic, the view must count two participants.
        o.a.a.u bob = j.b.n0.a_2.a(t.OKHTTP, chat.server.webSocketUrl(),
                Collections.singletonMap("Authorization", "Bearer " + chat.server.accessToken("bob")));
        bob.c("/topic/chat/50").subscribe();
        bob.a();
        ChatTestServer.await(() -> view.participants == 2);
        ChatTestServer.await(bob::e);
        // A typing frame for conversation 50; the view must receive it with bob's display name as
        // its source.
        bob.a("/chat/50", "{\"type\": \"type\", \"conversation\": \"50\", \"typing\": true}").blockingAwait();
        ChatTestServer.await(() -> view.typing != null);
        assertEquals("Bob Jones", view.typing.getSourceName());
        bob.b();
    }

    /** Muted pushes (property push.disable_chat.10 = "true") are restored as muted when the chat connects. */
    @Test
    public void mutedChatIsRestoredFromTheProperties() throws Exception {
        // The key ends in 10, the group id RecordingView reports, so the property applies to the
        // chat under test.
        chat.api("alice").setProperty(new PropertyDto("push.disable_chat.10", "true")).blockingAwait();
        presenter.attachView(view);
        // Only attachView runs here, with no loadMessages, so the muted flag must arrive on
        // connecting alone.
        ChatTestServer.await(() -> view.muted != null);
        assertEquals(Boolean.TRUE, view.muted);
    }

    /**
     * Keeps the latest value from each recording call; the fields stay null or zero until the
     * presenter first calls in.
     */
    static class RecordingView implements ChatView {
        String token;
        String chatId;
        /**
         * Starts as "unset", so a null written by setTitle can be told apart from no call at all.
         */
        String pageOffset = "unset";
        List<ChatMessage> data;
        List<ChatMessage> olderPage;
        /**
         * Every message passed to addMessage, in arrival order.
         */
        final List<ChatMessage> delivered = new ArrayList<>();
        int participants;
        ChatTypingMessage typing;
        Boolean muted;

        @Override public void showParticipants(List<User> list) { participants = list.size(); }
        @Override public void addPendingMessage(ChatMessage message) { }
        @Override public void addMessage(ChatMessage message) { delivered.add(message); }
        @Override public void showTyping(ChatTypingMessage message) { typing = message; }
        @Override public void setTitle(String offset) { pageOffset = offset; }
        @Override public String getTitle() { return token; }
        @Override public void setChatMuted(boolean value) { muted = value; }
        /**
         * This String overload keeps its argument as the conversation id, which the first test
         * expects to be "50".
         */
        @Override public void showError(String id) { chatId = id; }
        @Override public void hideLoading() { }
        @Override public void showEmptyState() { }
        @Override public String getChatId() { return chatId; }
        @Override public int getGroupId() { return 10; }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent() { }
        /**
         * Any reported Throwable is rethrown as an AssertionError instead of being recorded.
         */
        @Override public void showError(Throwable e, boolean pullToRefresh) { throw new AssertionError(e); }
        @Override public void setData(List<ChatMessage> messages) { data = messages; }
        @Override public void loadData(boolean pullToRefresh) { }
        @Override public void setLoading(boolean loading) { }
        @Override public void setLoadMoreError(boolean error) { }
        @Override public void showItems(List<ChatMessage> messages) { olderPage = messages; }
    }
}

/*
 * Runs ConversationPresenter against a ChatTestServer through an API client for alice, with a
 * RecordingView attached that keeps the last conversation shown and the last error. Each test
 * calls createConversation, waits with ChatTestServer.await until the matching view field is set,
 * then asserts on it. start builds the server and attaches the view before any call, and stop
 * closes the server.
 */
package f.c.a.i.chat.session.conversations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chat.ChatTestServer;

import com.dalvivel.android.data.api.dto.ChatConversationCreateDto;
import com.dalvivel.android.model.ChatConversation;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/** Starting a chat through the conversations presenter, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationPresenterTest {
    private ChatTestServer chat;
    private ConversationPresenter presenter;
    /**
     * One view serves a whole test, so a field must be cleared before a second call for await to
     * wait for a new answer.
     */
    private final RecordingView view = new RecordingView();

    @Before
    public void start() throws Exception {
        chat = new ChatTestServer();
        presenter = new ConversationPresenter(chat.api("alice"));
        presenter.attachView(view);
    }

    @After
    public void stop() throws Exception {
        chat.close();
    }

    /** A direct chat with bob opens as "Bob Jones" (alice first); asking again gives the same chat; search matches by name. */
    @Test
    public void directChatIsCreatedOnceAndFoundBySearch() throws Exception {
        presenter.createConversation(new ChatConversationCreateDto("direct", 100, 2));
        ChatTestServer.await(() -> view.shown != null);
        ChatConversation first = view.shown;
        assertEquals("Bob Jones", first.getName());
        // Alice (uri:user:1) comes first among the participants, while findMainParticipant returns
        // the other party, uri:user:2.
        assertEquals("uri:user:1", first.getParticipants().get(0).getId());
        assertEquals("uri:user:2", first.findMainParticipant().getId());

        // Clearing shown makes the next await wait for the second answer; getting the same id back
        // means the existing chat is returned.
        view.shown = null;
        presenter.createConversation(new ChatConversationCreateDto("direct", 100, 2));
        ChatTestServer.await(() -> view.shown != null);
        assertEquals(first.getId(), view.shown.getId());
        // The lower-case query "bob" matches this chat and "carol" does not.
        assertTrue(ConversationPresenter.matchesConversation("bob", first));
        assertFalse(ConversationPresenter.matchesConversation("carol", first));
    }

    /** A chat with oneself is refused and the error reaches the view. */
    @Test
    public void chatWithOneselfIsRefused() throws Exception {
        presenter.createConversation(new ChatConversationCreateDto("direct", 100, 1));
        ChatTestServer.await(() -> view.error != null);
        // The refusal reaches the view as an HttpException with status 400.
        assertEquals(400, ((HttpException) view.error).code());
    }

    /**
     * Only showConversation and showError record anything; every other callback is a no-op.
     */
    static class RecordingView implements ConversationView {
        ChatConversation shown;
        Throwable error;

        @Override public void showConversation(ChatConversation conversation) { shown = conversation; }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent() { }
        @Override public void showError(Throwable e, boolean pullToRefresh) { error = e; }
        @Override public void setData(List<ChatConversation> data) { }
        @Override public void loadData(boolean pullToRefresh) { }
        @Override public void setLoading(boolean loading) { }
        @Override public void setLoadMoreError(boolean error) { }
        @Override public void showItems(List<ChatConversation> items) { }
    }
}

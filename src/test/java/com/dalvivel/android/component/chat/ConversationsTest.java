/*
 * Walks alice's chat list, chat creation and a conversation against the seeded backend, with bob
 * acting over his own STOMP connection. openList signs alice in, waits for the chat service's
 * message subscription, opens Chats from the drawer and waits until the adapter has the expected
 * rows and the first row is bound; each test builds on that state. Steps that depend on server or
 * socket traffic are waited on with until, and ChatTesting.stop tears the app and server down
 * after each test.
 */
package com.dalvivel.android.component.chat;

import static com.dalvivel.android.StartFixture.next;
import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatMessageQueue;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.chat.v2.ChatActivity;
import com.dalvivel.android.component.chat.v2.ChatFragment;
import com.dalvivel.android.component.chat.v2.create.ChatCreateActivity;
import com.dalvivel.android.component.chat.v2.create.user.UserChoiceFragment;
import com.dalvivel.android.component.chat.v2.list.ChatListActivity;
import com.dalvivel.android.component.chat.v2.list.ChatListFragment;
import com.dalvivel.android.model.ChatMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import uk.nihe.mobile.R;

/** Alice's conversations (a direct chat with bob and her two groups' chats), from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatTesting.App.class)
public class ConversationsTest {
    /**
     * Id of the direct chat with bob, set only by tests that seed one.
     */
    private String direct;
    private MainActivity main;
    private ActivityController<ChatListActivity> controller;
    private ChatListActivity activity;
    private ChatListFragment list;

    /** The list from the main screen, with the given number of rows, once the chat service is connected. */
    private void openList(int rows) throws Exception {
        main = ChatTesting.signedIn();
        // Waiting for the message subscription first lets live messages and presence reach the
        // list's rows.
        until(() -> DalvivelApplication.getChatService(main).messageSubscription != null);
        main.selectNavigationItem(R.id.action_chats, "Chats");
        controller = next(main, ChatListActivity.class);
        activity = controller.get();
        list = (ChatListFragment) activity.mFragment;
        // The adapter count can reach the target before the RecyclerView binds a view, hence also
        // waiting for row 0.
        until(() -> list.adapter.getItemCount() == rows && row(0) != null);
    }

    @After
    public void tearDown() throws Exception {
        ChatTesting.stop();
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list.mRecyclerView.findViewHolderForAdapterPosition(position);
        // Null while that position has no bound view holder, which until() treats as not ready
        // yet.
        return holder == null ? null : holder.itemView;
    }

    private static ChatActivity chatOpenedFrom(ChatListActivity activity) throws Exception {
        // The chat is started asynchronously after a click or a returned result, so the started
        // intent is awaited before taking it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity, ChatActivity.class).get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheLastMessageAndOnlineDotLiveAndSearchFilters() throws Exception {
        // The direct chat plus alice's two group chats make 3 rows; tests without it expect 2.
        direct = ChatTesting.chat("direct", 2);
        openList(3);
        assertEquals("Bob Jones", text(row(0), R.id.chat_name));
        assertEquals("Bob: old 2", text(row(0), R.id.chat_subtitle));
        assertEquals("Riverside", text(row(1), R.id.chat_name));
        // Bob is not connected yet, so his online dot is hidden until his STOMP session starts
        // below.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.online_status).getVisibility());

        o.a.a.u bob = ChatTesting.bob(direct);
        until(() -> row(0).findViewById(R.id.online_status).getVisibility() == View.VISIBLE);
        // blockingAwait returns once bob's send completes; the row's subtitle then updates live to
        // the new message.
        bob.a("/chat/" + direct, "{\"body\": \"see you at 5\", \"type\": \"text\", \"deliveryId\": \"android:b1\"}").blockingAwait();
        until(() -> "Bob: see you at 5".equals(text(row(0), R.id.chat_subtitle)));
        bob.b();

        // "HILL" matches only Hillside, so the filter ignores case; clearing the query restores
        // all 3 rows.
        list.searchView.setQuery("HILL", false);
        until(() -> list.adapter.getItemCount() == 1);
        assertEquals("Hillside", list.adapter.items.get(0).getName());
        list.searchView.setQuery("", false);
        until(() -> list.adapter.getItemCount() == 3);
    }

    @Test
    public void rowsStayWhenTheListStopsAndStartsAgain() throws Exception {
        openList(2);
        // A full stop and restart cycle; both the adapter and the laid-out children must still
        // number 2.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.adapter.getItemCount());
        assertEquals(2, list.mRecyclerView.getChildCount());
    }

    @Test
    public void addChatWithAMemberCreatesItAndOpensIt() throws Exception {
        openList(2);
        list.getView().findViewById(R.id.add_chat).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ChatCreateActivity create = Robolectric.buildActivity(ChatCreateActivity.class, request.intent).setup().get();
        // The create screen's first page lists members to choose from; bob is the only one.
        UserChoiceFragment users = (UserChoiceFragment) create.fragments.get(0);
        until(() -> users.adapter.getItemCount() == 1 && users.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Bob Jones", users.adapter.items.get(0).getName());
        users.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returning the chosen member to the list makes it create a third chat on the server and
        // open it.
        shadowOf(activity).receiveResult(request.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        ChatActivity chat = chatOpenedFrom(activity);
        assertEquals(3, ChatTesting.server.table("chats").size());
        assertEquals("Bob Jones", chat.nameView.getText().toString());
    }

    @Test
    public void addChatScreenTurnedStillReturnsTheTappedMember() throws Exception {
        openList(2);
        list.getView().findViewById(R.id.add_chat).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // After recreate the user page is taken from the fragment manager, where the restored
        // instance lives.
        ChatCreateActivity create = Robolectric.buildActivity(ChatCreateActivity.class, request).setup().recreate().get(); // as on rotation
        UserChoiceFragment users = (UserChoiceFragment) create.getSupportFragmentManager().getFragments().get(0);
        until(() -> users.adapter.getItemCount() == 1 && users.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        users.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(create.isFinishing());
        assertEquals(ChatCreateActivity.RESULT_USER, shadowOf(create).getResultCode());
    }

    @Test
    public void chatInAConversationAndBackFromANotificationGoesToTheMainScreen() throws Exception {
        direct = ChatTesting.chat("direct", 2);
        openList(3);
        row(0).performClick();
        ChatActivity chat = chatOpenedFrom(activity);
        ChatFragment fragment = (ChatFragment) chat.mFragment;
        // Sending waits for the adapter, the two seeded messages and the presenter's chat
        // subscription.
        until(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 2 && fragment.getPresenter().chatSubscription != null);
        assertEquals("old 2", fragment.adapter.items.get(1).getBody());

        fragment.mMessage.setText("on my way");
        chat.findViewById(R.id.send_message).performClick();
        // The sent message shows at once at position 2 without an id; the id is filled in later
        // and the test waits for it.
        ChatMessage sent = fragment.adapter.items.get(2);
        assertNull(sent.getId());
        until(() -> fragment.adapter.items.get(2).getId() != null);
        assertEquals("on my way", fragment.adapter.items.get(2).getBody());
        // The outgoing queue for this conversation must drain once delivery completes.
        until(() -> !new ChatMessageQueue().queryConversation(direct).iterator().hasNext());

        // Opened as if from a notification; back from such a chat is expected to land on
        // MainActivity rather than the list.
        Intent fromNotification = new Intent(main, ChatActivity.class).putExtra("extra_chat_id", direct)
                .putExtra("extra_notification_reference", true);
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, fromNotification).setup().get();
        until(() -> opened.nameView != null);
        assertEquals("Bob Jones", opened.nameView.getText().toString());
        opened.onBackPressed();
        next(opened, MainActivity.class);
    }
}

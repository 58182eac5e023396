/*
 * Drives the group chat screen through MainActivity under Robolectric. setUp seeds a chat of 25
 * messages and signs in before every test, and ChatTesting.stop runs after each one. Each test
 * calls open(), which selects the chat tab and waits with until() for the newest page and a
 * connected presenter, then acts through the fragment's views. The tests check adapter items,
 * ChatMessageQueue, preferences and the user properties held by ChatTesting.server. The chat field
 * is set only by open(), so presenter() and muteTitle() may only be used after open() has run.
 */
package com.dalvivel.android.component.chat;

import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatMessageQueue;
import app.group.chat.ChatPresenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.model.ChatMessage;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import uk.nihe.mobile.R;

/** The group chat of alice's group, opened from the main screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatTesting.App.class)
public class GroupChatTest {
    private String chatId;
    private MainActivity main;
    private GroupChatFragment chat;

    @Before
    public void setUp() throws Exception {
        // Twenty-five messages against a first page of 20 lets the history test page back: 20 are
        // shown on opening and 25 after scrolling.
        chatId = ChatTesting.chat("group", 25);
        main = ChatTesting.signedIn();
    }

    /** The chat from the main screen, its newest page shown and its connection open. */
    private void open() throws Exception {
        main.selectNavigationItem(R.id.navigation_chat, "Chat");
        main.getSupportFragmentManager().executePendingTransactions();
        chat = (GroupChatFragment) main.getSupportFragmentManager().findFragmentByTag(GroupChatFragment.TAG);
        // open() returns only after three things hold: the adapter exists, it has the 20 newest
        // messages, and the presenter reports a connection. The steps after it rely on all three.
        until(() -> chat.adapter != null && chat.adapter.getItemCount() == 20 && presenter().isConnected());
    }

    @After
    public void tearDown() throws Exception {
        ChatTesting.stop();
    }

    private ChatPresenter presenter() {
        // The cast reaches isConnected. It throws ClassCastException if the fragment holds any
        // other presenter.
        return (ChatPresenter) chat.getPresenter();
    }

    @Test
    public void historyPagesBackSendIsPendingUntilEchoedOthersShowAndACopy() throws Exception {
        open();
        // With the newest 20 of 25 loaded, the oldest one shown is old 6 (25 − 20 + 1). Scrolling
        // to position 9 loads the other 5, so old 1 becomes index 0.
        assertEquals("old 6", chat.adapter.items.get(0).getBody());
        chat.mRecyclerView.scrollToPosition(9);
        until(() -> chat.adapter.getItemCount() == 25);
        assertEquals("old 1", chat.adapter.items.get(0).getBody());

        chat.mMessage.setText("hello team");
        main.findViewById(R.id.send_message).performClick();
        // The sent message is appended at index 25, after all 25 history items. Its id stays null
        // until the echo arrives and gives it one.
        ChatMessage sent = chat.adapter.items.get(25);
        assertEquals("hello team", sent.getBody());
        assertNull(sent.getId());
        until(() -> chat.adapter.items.get(25).getId() != null);
        // Once the echo has come, ChatMessageQueue holds nothing for this chat.
        assertFalse(new ChatMessageQueue().queryConversation(chatId).iterator().hasNext());
        assertEquals("", chat.mMessage.getText().toString());

        o.a.a.u bob = ChatTesting.bob(chatId);
        TextView status = main.findViewById(R.id.chat_status);
        // Waiting for the participant count first shows the status line is showing its normal text
        // before the typing JSON below.
        until(() -> "2 participants".equals(status.getText().toString()));
        // The JSON names this chat as its conversation and sets typing to true. The status line
        // must then switch to Bob's typing text.
        bob.a("/chat/" + chatId, "{\"type\": \"type\", \"conversation\": \"" + chatId + "\", \"typing\": true}").blockingAwait();
        until(() -> "Bob is typing…".equals(status.getText().toString()));
        bob.b();

        chat.mRecyclerView.scrollToPosition(25);
        // The holder exists only after the scroll has laid out row 25, so it is polled for before
        // its root is clicked.
        until(() -> chat.mRecyclerView.findViewHolderForAdapterPosition(25) != null);
        ((GroupChatAdapter.ChatMessageViewHolder) chat.mRecyclerView.findViewHolderForAdapterPosition(25)).mRoot.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the dialog, labelled Copy, must put the body of the clicked message on the
        // clipboard.
        dialog.onItemSelected(dialog, new View(main), 0, "Copy", false);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello team", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        open();
        main.findViewById(R.id.send_message).performClick();
        // A click with nothing typed leaves the count at the 20 shown on opening.
        assertEquals(20, chat.adapter.getItemCount());
        assertFalse(new ChatMessageQueue().queryConversation(chatId).iterator().hasNext());
    }

    /** Muted on another device: restored from the user's properties; a tap unmutes here and there. */
    @Test
    public void muteIsRestoredFromThePropertiesAndToggledFromTheMenu() throws Exception {
        // The key ends in 10, the same key as the preference checked below. The value is the
        // string "true", not a JSON boolean.
        ChatTesting.server.user(1).add("properties", JsonParser.parseString("{\"push.disable_chat.10\": \"true\"}"));
        open();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        until(() -> preferences.getBoolean("push.disable_chat.10", false));
        assertEquals("Unmute chat", muteTitle());

        shadowOf(main).clickMenuItem(R.id.mute_group_chat);
        // Unmuting writes the string "false" to the server property. Locally it removes the
        // preference key instead of storing false, as the next check shows.
        until(() -> "false".equals(ChatTesting.server.user(1).getAsJsonObject("properties").get("push.disable_chat.10").getAsString()));
        assertFalse(preferences.contains("push.disable_chat.10"));
        assertEquals("Mute chat", muteTitle());
    }

    private String muteTitle() {
        // The title is read after ChatTesting.idle, so it reflects the toggle that was just made.
        ChatTesting.idle();
        return main.toolbar.getMenu().findItem(R.id.mute_group_chat).getTitle().toString();
    }
}

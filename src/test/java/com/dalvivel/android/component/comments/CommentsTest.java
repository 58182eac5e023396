/*
 * Runs the comments screen end to end on the NotesTesting fixture and its server. The test inserts
 * a note and one comment by user 2, opens the note from the notes list, and starts
 * CommentsActivity from its comments menu item. send() types, clicks send and idles, so each check
 * sees a finished post. The checks cover mention markup and the mention field, a nested reply,
 * refusal of a blank comment, and the state after the activity is recreated.
 */
package com.dalvivel.android.component.comments;

import static com.dalvivel.android.component.notes.NotesTesting.idle;
import static com.dalvivel.android.component.notes.NotesTesting.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.component.notes.details.NoteDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.nihe.mobile.R;

/**
 * The server field used throughout comes from NotesTesting.Case.
 */
public class CommentsTest extends NotesTesting.Case {
    private void send(CommentsFragment fragment, String text) {
        fragment.mMessageInput.setText(text);
        fragment.mSendMessageButton.performClick();
        // Idling after the click lets the post reach the server table and the adapter before the
        // caller asserts.
        idle();
    }

    @Test
    public void readsCommentsAndAddsOneWithAMentionThenAReply() throws Exception {
        int noteId = note(server, "rota", "Rota", "<p>Mon</p>", false).get("id").getAsInt();
        JsonObject first = new JsonObject();
        first.addProperty("target", "notes/" + noteId);
        first.addProperty("comment", "Draft ready");
        first.addProperty("userId", 2);
        server.insert("comments", first);

        NoteDetailsActivity note = NotesTesting.tapNote(NotesTesting.open(NotesTesting.signedIn(), R.id.navigation_notes), 0);
        shadowOf(note).clickMenuItem(R.id.action_comments);
        ActivityController<CommentsActivity> controller = StartFixture.next(note, CommentsActivity.class);
        CommentsActivity screen = controller.get();
        idle();
        CommentsFragment fragment = (CommentsFragment) screen.mFragment;
        assertEquals(1, fragment.adapter.getItemCount());
        // mentionUsers must already know bob before the mention is typed, or the post would carry
        // no mention.
        assertTrue(fragment.mentionUsers.containsKey("bob"));

        send(fragment, "@bob thanks");
        // The lookup assumes consecutive ids. If the first comment has id 1, the mention post is
        // row 2.
        JsonObject added = server.table("comments").get(first.get("id").getAsInt() + 1);
        assertEquals("bob", added.get("mentions").getAsString());
        assertTrue(added.get("comment").getAsString().contains("href=\"/people/bob\""));
        assertEquals(2, fragment.adapter.getItemCount());

        fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reply_button).performClick();
        assertEquals(View.VISIBLE, fragment.mReplyToLayout.getVisibility());
        send(fragment, "on it");
        assertEquals(View.GONE, fragment.mReplyToLayout.getVisibility());
        // The count rises to 3 even though the reply lands inside item 0's replies, so the adapter
        // counts nested replies too.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals("on it", fragment.adapter.items.get(0).getReplies().get(0).getComment());

        send(fragment, " "); // a blank comment is refused and shown as an error; nothing is added
        // Three rows: the seeded comment, the mention and the reply.
        assertEquals(3, server.table("comments").size());
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(fragment.mSendMessageButton.isEnabled()); // the refused post lets the user send again

        CommentsActivity turned = controller.recreate().get(); // as on rotation: the restored fragment is shown once
        idle();
        // Exactly one fragment means the restored fragment was reused and no second copy was
        // added.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals(3, ((CommentsFragment) turned.mFragment).adapter.getItemCount());
    }
}

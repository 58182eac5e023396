/*
 * Drives the discussions section from a signed-in main screen. The nested App starts the server
 * from SEED, and the server is kept in a static field so the tests and helpers can insert rows.
 * setUp gives each test fresh Realm files, and NotesTesting.stop shuts the server down afterwards.
 * Rows are added with discussion() and reply(), then list() signs alice in and selects the
 * discussions tab. The tests poll with until() and cover paging, creating a discussion, replying
 * with mentions, and saving offline.
 */
package com.dalvivel.android.component.discussions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalvivel.android.StartFixture.signedIn;
import static com.dalvivel.android.StartFixture.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.realm.RealmTestFiles;

import b.w.u;

import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.discussions.details.DiscussionDetailsActivity;
import com.dalvivel.android.component.discussions.details.DiscussionDetailsFragment;
import com.dalvivel.android.component.discussions.edit.EditDiscussionActivity;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.model.Discussion;
import com.dalvivel.android.model.DiscussionReply;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.gson.JsonObject;

import io.realm.RealmQuery;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;
import uk.nihe.mobile.R;

/** The discussions section driven from the main screen against the server stand-in, signed in as alice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DiscussionsTest.App.class)
public class DiscussionsTest {
    /**
     * Alice's password secret1 is what list() signs in with. Bob and carol share group 10, which
     * has the discussions component.
     */
    private static final String SEED = "{\"users\": [{\"id\": 1, \"username\": \"alice\", \"password\": \"secret1\", \"name\": \"Alice Smith\"},"
            + " {\"id\": 2, \"username\": \"bob\", \"name\": \"Bob Brown\"}, {\"id\": 3, \"username\": \"carol\", \"name\": \"Carol White\"}],"
            + " \"groups\": [{\"id\": 10, \"friendlyName\": \"Team\", \"account\": {\"id\": 100}, \"components\": [\"discussions\"], \"memberIds\": [1, 2, 3]}]}";

    /**
     * The field is static so the nested App, which has no test instance, can set it.
     */
    private static BackendServer server;

    /** The app as a device starts it: the server it reads is up first. */
    public static class App extends TestDalvivelApplication {
        @Override
        public void onCreate() {
            server = TestDalvivelApplication.startServer(SEED);
            super.onCreate();
        }
    }

    @Before
    public void setUp() {
        // Fresh Realm files stop an offline copy saved in one test from showing up in another.
        RealmTestFiles.fresh();
    }

    @After
    public void tearDown() throws IOException {
        NotesTesting.stop(server);
    }

    @Test
    public void listShowsNewestFirstAndPagesOnScroll() throws Exception {
        // Topics are inserted in order from 1 to 12. Newest first, page one holds Topic 12 down to
        // Topic 3, and the second page adds Topic 2 and Topic 1, so index 11 is Topic 1.
        for (int k = 1; k <= 12; k++) discussion("Topic " + k, 2);
        DiscussionsFragment fragment = list();
        until(() -> fragment.adapter.items.size() == 10);
        assertEquals("Topic 12", fragment.adapter.items.get(0).getFriendlyName());

        fragment.mRecyclerView.scrollToPosition(9);
        until(() -> fragment.adapter.items.size() == 12);
        assertEquals("Topic 1", fragment.adapter.items.get(11).getFriendlyName());
    }

    @Test
    public void startDiscussionNeedsTitleThenListReloads() throws Exception {
        discussion("Older topic", 2);
        DiscussionsFragment fragment = list();
        until(() -> fragment.adapter.items.size() == 1);

        fragment.getView().findViewById(R.id.add_discussion).performClick();
        ShadowActivity host = shadowOf(fragment.getActivity());
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        EditDiscussionActivity editor = Robolectric.buildActivity(EditDiscussionActivity.class, request.intent)
                .setup().get();
        NotesTesting.idle();
        // Saving with an empty title sets an error and leaves the editor open.
        editor.toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertNotNull(editor.mTitleView.getError());
        assertFalse(editor.isFinishing());

        editor.mTitleView.setText("Parking");
        editor.mDetailsView.getRichEditor().setHtml("<p>Where do we park?</p>");
        editor.toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertTrue(editor.isFinishing());
        // The editor's result is passed to the list's activity by hand. The list then reloads to
        // two items.
        host.receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        until(() -> fragment.adapter.items.size() == 2);
        assertEquals("Parking", fragment.adapter.items.get(0).getFriendlyName());
        assertEquals("<p>Where do we park?</p>", fragment.adapter.items.get(0).getDescription());
        // The new discussion's author is the signed-in user.
        assertEquals("Alice Smith", fragment.adapter.items.get(0).getAuthor().getName());
    }

    @Test
    public void readDiscussionAndReplyWithMention() throws Exception {
        int id = discussion("Lunch", 2);
        reply(id, 3, "Friday?");
        DiscussionsFragment list = list();
        until(() -> list.adapter.items.size() == 1);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        DiscussionDetailsActivity activity = Robolectric.buildActivity(DiscussionDetailsActivity.class, intent)
                .setup().get();
        DiscussionDetailsFragment fragment = (DiscussionDetailsFragment) activity.mFragment;
        // The adapter count is replies plus one, so one seeded reply gives 2. mentionAdapter must
        // hold 2 entries for this group of three members.
        until(() -> fragment.adapter.getItemCount() == 2 && fragment.mentionAdapter.getCount() == 2);
        // The seeded reply is at index 0. Each sent reply is appended after it, at 1 and then 2.
        assertEquals("Friday?", fragment.adapter.items.get(0).getReply());

        fragment.mMessageInput.setText("Yes, ask @bob");
        fragment.mSendMessageButton.performClick();
        until(() -> fragment.adapter.getItemCount() == 3);
        DiscussionReply sent = fragment.adapter.items.get(1);
        assertEquals("Alice Smith", sent.getAuthor().getName());
        assertTrue(sent.getReply(), sent.getReply().startsWith("<p>Yes, ask <a class=\"person-mention\" href=\"/people/bob\""));
        assertEquals("", fragment.mMessageInput.getText().toString());

        // Neither ann nor anna is in SEED, so the anchors come from the typed text.
        fragment.mMessageInput.setText("Ask @ann and @anna"); // one username starts the other: each gets its own anchor
        fragment.mSendMessageButton.performClick();
        until(() -> fragment.adapter.getItemCount() == 4);
        String both = fragment.adapter.items.get(2).getReply();
        assertTrue(both, both.matches("<p>Ask <a class=\"person-mention\" href=\"/people/ann\" rel=\"ann\" [^<>]*>@ann</a> and "
                + "<a class=\"person-mention\" href=\"/people/anna\" rel=\"anna\" [^<>]*>@anna</a></p>"));

        server.table("discussions").remove(id); // the discussion is gone: the post fails and sending works again
        fragment.mMessageInput.setText("Anyone?");
        fragment.mSendMessageButton.performClick();
        // Re-enabling the button after the failed post is the only visible result waited for.
        until(() -> fragment.mSendMessageButton.isEnabled());
    }

    @Test
    public void saveOfflineStoresDiscussionWithRepliesAndMarksRow() throws Exception {
        discussion("Rota", 2);
        // Budget is inserted after Rota, so it sits in row 0 and Rota in row 1.
        int id = discussion("Budget", 1);
        reply(id, 2, "Approved");
        reply(id, 1, "Thanks");
        DiscussionsFragment fragment = list();
        until(() -> fragment.adapter.items.size() == 2);

        fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).performClick();
        BottomSheetLayout sheet = fragment.getView().findViewById(R.id.bottom_sheet);
        // The sheet's last child is the menu just opened. Its child 1 is the list, whose item 0 is
        // clicked with the save-offline id.
        MenuSheetView menu = (MenuSheetView) sheet.getChildAt(sheet.getChildCount() - 1);
        ListView items = (ListView) menu.getChildAt(1);
        items.performItemClick(null, 0, R.id.action_save_offline);
        // Saving has finished when the offline_discussions preference holds exactly Budget's id as
        // a string.
        until(() -> PreferenceManager.getDefaultSharedPreferences(fragment.getContext())
                .getString("offline_discussions", "").equals(String.valueOf(id)));

        assertEquals("Budget", new RealmQuery<>(u.b(), Discussion.class).a("id", id).b().getFriendlyName());
        // Only Budget has replies, so all saved replies number 2.
        assertEquals(2, new RealmQuery<>(u.b(), DiscussionReply.class).a().size());
        RecyclerView.ViewHolder row = fragment.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.offline_indicator).getVisibility());
        row = fragment.mRecyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.offline_indicator).getVisibility());

        server.table("discussions").remove(id); // opened again, it is read from the saved copy
        fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        DiscussionDetailsFragment details = (DiscussionDetailsFragment) Robolectric.buildActivity(DiscussionDetailsActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get().mFragment;
        // Read from the saved copy, the count is again replies plus one: 2 saved replies give 3.
        until(() -> details.adapter != null && details.adapter.getItemCount() == 3);
        assertEquals("Approved", details.adapter.items.get(0).getReply());
    }

    /** Alice signs in from the launcher and opens her group's discussions from the main screen's bar. */
    private DiscussionsFragment list() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        main.mBottomNavigation.setSelectedItemId(R.id.navigation_discussions);
        // Running the pending transactions lets findFragmentByTag find the fragment straight away.
        main.getSupportFragmentManager().executePendingTransactions();
        return (DiscussionsFragment) main.getSupportFragmentManager().findFragmentByTag(DiscussionsFragment.TAG);
    }

    /**
     * Returns the server-assigned id. groupId 10 matches SEED, and viewContent wraps the title in
     * a paragraph.
     */
    private int discussion(String title, int authorId) {
        JsonObject row = new JsonObject();
        row.addProperty("groupId", 10);
        row.addProperty("friendlyName", title);
        row.addProperty("viewContent", "<p>" + title + "</p>");
        row.addProperty("dateCreated", System.currentTimeMillis());
        row.addProperty("authorId", authorId);
        return server.insert("discussions", row).get("id").getAsInt();
    }

    /**
     * The row is tied to its discussion only through discussionId.
     */
    private void reply(int discussionId, int authorId, String text) {
        JsonObject row = new JsonObject();
        row.addProperty("discussionId", discussionId);
        row.addProperty("reply", text);
        row.addProperty("dateCreated", System.currentTimeMillis());
        row.addProperty("authorId", authorId);
        server.insert("discussionReplies", row);
    }

}

/*
 * Exercises the notification list reached from the main screen's drawer: paging on scroll, opening
 * a row's link while marking it read, mark-all-read, and the text of a FOLLOWING notification.
 * setUp seeds rows for alice (userId 1), signs her in and waits for the main screen's unread
 * count. It then opens the list and waits for the first page. Tests check both the server's
 * notifications table and the main screen's badge count.
 */
package com.dalvivel.android.component.notifications;

import static com.dalvivel.android.StartFixture.next;
import static com.dalvivel.android.StartFixture.signedIn;
import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import uk.nihe.mobile.R;

/** The notification list, opened from the main screen's drawer, against the server stand-in. */
public class NotificationsTest extends StartFixture.Case {
    private MainActivity main;
    private NotificationsActivity activity;
    private NotificationsFragment list;

    @Before
    public void setUp() throws Exception {
        // 22 mentions for alice (the seed's three have no message, so the list leaves them out)
        for (int i = 1; i <= 22; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", 1);
            row.addProperty("type", "MENTION");
            row.addProperty("message", "mention " + i);
            // dateCreated grows with i, and the first listed item is the one for i = 22, so the
            // list is newest first.
            row.addProperty("dateCreated", 1700000000000L + i);
            JsonObject source = new JsonObject();
            source.addProperty("name", "Bob Jones");
            row.add("source", source);
            row.addProperty("uri", "note-" + i);
            row.addProperty("url", "https://example.org/notes/" + i);
            fixture.server.insert("notifications", row);
        }
        main = signedIn("alice", "secret1");
        // The count is awaited before the list opens, so the tests below measure changes against
        // 24.
        until(() -> main.mUnreadNotificationCount == 24);
        main.selectNavigationItem(R.id.action_notifications, "Notifications");
        activity = next(main, NotificationsActivity.class).get();
        list = (NotificationsFragment) activity.mFragment;
        // A first page of 20 rows with a pagination offset set is what lets a scroll ask for the
        // rest.
        until(() -> list.adapter != null && list.adapter.items.size() == 20 && list.mPaginationOffset != null);
    }

    @Test
    public void listPagesOnScrollAndATapMarksReadAndOpensTheLink() throws Exception {
        assertTrue(list.adapter.items.get(0).getUrl().endsWith("/notes/22"));
        // Reaching the last row of the first page loads the two remaining mentions.
        list.mRecyclerView.scrollToPosition(19);
        until(() -> list.adapter.items.size() == 22);
        list.mRecyclerView.scrollToPosition(0);
        until(() -> list.mRecyclerView.findViewHolderForAdapterPosition(0) != null);

        ((NotificationsAdapter.NotificationViewHolder) list.mRecyclerView.findViewHolderForAdapterPosition(0)).mRoot.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/notes/22", opened.getDataString());
        int id = list.adapter.items.get(0).getId();
        // The tap marks the row read on the server, and the main screen's count drops by one, from
        // 24 to 23.
        until(() -> fixture.server.table("notifications").get(id).get("read").getAsBoolean());
        until(() -> main.mUnreadNotificationCount == 23);
    }

    @Test
    public void markAllReadClearsTheMainScreensBadge() throws Exception {
        // Mark-all-read must zero the badge and set read on every notifications row, the seed's
        // included.
        shadowOf(activity).clickMenuItem(R.id.action_mark_all_read);
        until(() -> main.mUnreadNotificationCount == 0);
        for (JsonObject row : fixture.server.table("notifications").values()) {
            assertTrue(row.get("read").getAsBoolean());
        }
    }

    @Test
    public void aFollowingNotificationShowsItsText() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("userId", 1);
        row.addProperty("type", "FOLLOWING");
        row.addProperty("displayName", "update.comment.create.notify");
        row.addProperty("message", "comment");
        row.addProperty("dateCreated", 1800000000000L);
        JsonObject source = new JsonObject();
        source.addProperty("name", "Bob Jones");
        row.add("source", source);
        fixture.server.insert("notifications", row);
        // The new row's dateCreated is larger than the mentions', so after a refresh it heads the
        // list.
        list.onRefresh();
        until(() -> "FOLLOWING".equals(list.adapter.items.get(0).getType()));
        until(() -> list.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        // Only the source name is filled into the text; the places after "on" and "in" stay empty
        // for this row.
        assertEquals("Bob Jones commented on in ", ((NotificationsAdapter.NotificationViewHolder)
                list.mRecyclerView.findViewHolderForAdapterPosition(0)).mMessage.getText().toString());
    }
}

/*
 * Drives the event details screen with Robolectric against a fresh server that holds one event,
 * "Standup", today from 9:00 to 10:00 in group 10. Each test reaches the details activity either
 * from the calendar's day list (a plain row tap or an item of the row's options sheet) or from a
 * link, then acts on its overview, attendees or comments page. Stored rows are live JsonObjects:
 * tests change them before opening, so the screen shows those values, and afterwards read the same
 * objects and tables to see what the app sent back.
 */
package com.dalvivel.android.component.events.details;

import static com.dalvivel.android.component.events.EventsTesting.calendar;
import static com.dalvivel.android.component.events.EventsTesting.choose;
import static com.dalvivel.android.component.events.EventsTesting.day;
import static com.dalvivel.android.component.events.EventsTesting.event;
import static com.dalvivel.android.component.events.EventsTesting.tap;
import static com.dalvivel.android.component.notes.NotesTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.notify.LinkOpener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.calendar.CalendarFragment;
import com.dalvivel.android.component.comments.CommentsFragment;
import com.dalvivel.android.component.events.EventsFragment;
import com.dalvivel.android.component.events.EventsTesting;
import com.dalvivel.android.component.events.attendees.EventAttendeesFragment;
import com.dalvivel.android.component.events.edit.EditEventActivity;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.model.Event;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import uk.nihe.mobile.R;

/** An event opened from the calendar's list: its overview, attendees and comments tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartFixture.App.class, qualifiers = EventsTesting.PHONE)
public class EventDetailsTest {
    /**
     * Started in setUp and stopped in tearDown, so every test begins with the same single event
     * and no requests or comments.
     */
    private BackendServer server;
    /**
     * Id the server assigned on insert; requests and the link key below refer to the event through
     * it.
     */
    private int eventId;

    @Before
    public void setUp() throws Exception {
        // Besides starting the notes server, this makes Rx computation work run on the calling
        // thread, so delayed steps finish inside idle().
        server = EventsTesting.start();
        // The event is the only one today, so open() can always tap row 0 of the day's list.
        JsonObject event = event(server, "Standup", day(0, 9), day(0, 10));
        eventId = event.get("id").getAsInt();
    }

    @After
    public void tearDown() throws Exception {
        NotesTesting.stop(server);
    }

    /** Taps the event's row (or, with a sheet item, that item of its options) in the calendar. */
    private EventDetailsActivity open(int sheetItem) throws Exception {
        // Signs alice in and opens the calendar from the More sheet before anything can be tapped.
        CalendarFragment calendar = calendar();
        RecyclerView rows = EventsTesting.list(calendar).mEventList;
        // 0 means a plain row tap; any other value is a menu item id such as R.id.action_comments,
        // and Android resource ids are never 0.
        if (sheetItem == 0) {
            tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root));
        } else {
            // The row's menu button opens an options sheet, and tapSheetItem taps the item with
            // the given id in it.
            tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu));
            NotesTesting.tapSheetItem(EventsTesting.list(calendar), sheetItem);
        }
        // The tap only starts an activity; this brings the started EventDetailsActivity up, and
        // idle() lets its pages load the event.
        EventDetailsActivity details = StartFixture.next(calendar.requireActivity(), EventDetailsActivity.class).get();
        idle();
        return details;
    }

    /**
     * Scans the fragments the activity's manager holds now and returns the first of the type, or
     * null when that page is not attached yet.
     */
    private static <F extends Fragment> F page(EventDetailsActivity details, Class<F> type) {
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void showsTheEventAndSavesItsEdit() throws Exception {
        // Edits the live stored row before open(), so the details load these extra fields.
        JsonObject stored = server.table("events").get(eventId);
        stored.addProperty("location", "Room 1");
        stored.addProperty("recurrence", "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;COUNT=5");
        // A reminder at 8:00, one hour before the 9:00 start, is what makes the alert group
        // visible below.
        stored.addProperty("dateReminder", day(0, 8));
        stored.addProperty("attendees", 12);
        EventDetailsActivity details = open(0);
        EventDetailsFragment overview = page(details, EventDetailsFragment.class);
        assertEquals("Standup", overview.mTitle.getText().toString());
        assertTrue(overview.mLocation.getText().toString().contains("Room 1"));
        assertEquals("Every 2 weeks on Mon, Wed; for 5 times", overview.mRepeat.getText().toString());
        assertEquals(View.VISIBLE, overview.mAlertGroup.getVisibility());
        assertEquals(View.GONE, overview.mDescriptionGroup.getVisibility());

        tap(overview.getView().findViewById(R.id.action_edit));
        // The edit screen is started for a result, which Robolectric only records; the recorded
        // intent is replayed into a real EditEventActivity.
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        EditEventActivity editor = Robolectric.buildActivity(EditEventActivity.class, request.intent).setup().get();
        assertEquals("Standup", editor.mTitleView.getText().toString());
        editor.mTitleView.setText("Standup (all day)");
        tap(editor.mToggleAllDay);
        assertEquals(View.GONE, editor.mStartTimeView.getVisibility());
        // Saving sets the editor's result, whose "result_note_data" extra wraps the edited Event
        // with Parceler.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        Event edited = Parcels.unwrap(shadowOf(editor).getResultIntent().getParcelableExtra("result_note_data"));
        assertEquals(12, edited.getAttendees());
        // Hands the editor's result back to the details by hand; idle() then lets the save reach
        // the server.
        shadowOf(details).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        assertEquals("Standup (all day)", stored.get("friendlyName").getAsString());
        assertTrue(stored.get("allDay").getAsBoolean());
        // The recurrence survives the all-day edit unchanged.
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;COUNT=5", stored.get("recurrence").getAsString());
        assertEquals("Standup (all day)", overview.mTitle.getText().toString());
    }

    @Test
    public void answersInvitesAndRemovesAttendees() throws Exception {
        // An invite from user 2 to alice (1) with no answer yet, so alice's own row is row 0 and
        // shows the answer buttons.
        server.insert("eventRequests", JsonParser.parseString("{\"status\": \"NONE\", \"source\": {\"id\": 2},"
                + " \"target\": {\"id\": 1, \"name\": \"Alice Smith\"}, \"contextKey\": {\"objectId\": " + eventId + "}}").getAsJsonObject());
        EventAttendeesFragment attendees = page(open(0), EventAttendeesFragment.class);
        RecyclerView rows = attendees.mRecyclerView;
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_maybe));
        // The table holds only this request; the object is live, so its status is read again after
        // the next answer.
        JsonObject mine = server.table("eventRequests").values().iterator().next();
        assertEquals("MAYBE", mine.get("status").getAsString());
        // Tapping the row itself opens a list dialog of answers, and choosing index 1 sets
        // DECLINE.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root));
        choose(1);
        assertEquals("DECLINE", mine.get("status").getAsString());

        // Row 1 opens the invite dialog; action_add on its first member and then the positive
        // button send one new request.
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root));
        MaterialDialog invite = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle();
        tap(invite.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_add));
        invite.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(2, server.table("eventRequests").size());
        assertEquals("Bob Jones", attendees.attendeeAdapter.items.get(1).getTarget().getName());
        assertEquals("NONE", attendees.attendeeAdapter.items.get(1).getStatus());

        // Deleting row 1 removes bob's request on the server and in the adapter, leaving alice's.
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_delete));
        assertEquals(1, server.table("eventRequests").size());
        assertEquals(1, attendees.attendeeAdapter.items.size());
    }

    @Test
    public void removesAnAttendeeOfAnEventLinkedByName() throws Exception {
        // Gives the event a key, so a link can name it as "events/standup" instead of by id.
        server.table("events").get(eventId).addProperty("key", "standup");
        server.insert("eventRequests", JsonParser.parseString("{\"status\": \"NONE\", \"source\": {\"id\": 1},"
                + " \"target\": {\"id\": 2, \"name\": \"Bob Jones\"}, \"contextKey\": {\"objectId\": " + eventId + "}}").getAsJsonObject());
        // A bare activity is enough as the link's source; LinkOpener returns true once it has
        // started the details screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LinkOpener.open(from, Uri.parse(server.url() + "events/standup")));
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        // Moving to page 1 attaches the attendees fragment, so page() can find it.
        details.mViewPager.setCurrentItem(1);
        EventAttendeesFragment attendees = page(details, EventAttendeesFragment.class);
        tap(attendees.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_delete));
        // Deleting works the same when the event was opened by key, leaving no requests at all.
        assertEquals(0, server.table("eventRequests").size());
    }

    @Test
    public void commentsTabOpensFromTheListAndAddsAComment() throws Exception {
        // Choosing comments from the row's options opens the details already on page 2.
        EventDetailsActivity details = open(R.id.action_comments);
        assertEquals(2, details.mViewPager.getCurrentItem());
        CommentsFragment comments = page(details, CommentsFragment.class);
        comments.mMessageInput.setText("See you there");
        tap(comments.mSendMessageButton);

        // The comments table starts empty, so its first row is the one just sent.
        assertEquals("See you there", server.table("comments").values().iterator().next().get("comment").getAsString());
        assertEquals(1, comments.adapter.getItemCount());
    }
}

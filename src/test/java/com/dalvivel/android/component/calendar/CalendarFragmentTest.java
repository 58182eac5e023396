/*
 * Drives the calendar screen against a backend started per test: events and a task are seeded on
 * the server, the fragment is built through EventsTesting, and the event editor, its pickers and
 * the row options sheet are worked by hand, with results checked in both the on-screen list and
 * the server's tables. The editor is started for result, so a saving test feeds the editor's
 * result code and intent back to the calendar's activity to make it act on the save. The server is
 * stopped after each test through NotesTesting.
 */
package com.dalvivel.android.component.calendar;

import static com.dalvivel.android.component.events.EventsTesting.day;
import static com.dalvivel.android.component.events.EventsTesting.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dalvivel.android.component.events.EventsTesting.calendar;
import static com.dalvivel.android.component.events.EventsTesting.choose;
import static com.dalvivel.android.component.events.EventsTesting.tap;

import android.app.AlertDialog;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import b.w.u;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.events.EventsFragment;
import com.dalvivel.android.component.events.EventsTesting;
import com.dalvivel.android.component.events.edit.EditEventActivity;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.widget.CustomRecurrencePickerDialog;
import com.dalvivel.android.model.Event;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.realm.RealmQuery;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import uk.nihe.mobile.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartFixture.App.class, qualifiers = EventsTesting.PHONE)
public class CalendarFragmentTest {
    private BackendServer server;
    /**
     * The for-result request caught by editor(); a test later hands the editor's result back under
     * this same intent.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        server = EventsTesting.start();
    }

    @After
    public void tearDown() throws Exception {
        NotesTesting.stop(server);
    }

    /** The editor the calendar's add button opens. */
    private EditEventActivity editor(CalendarFragment fragment) {
        // The add button starts the editor for result; the editor is then built from that exact
        // intent and taken through setup so it is created, started and resumed.
        tap(fragment.getView().findViewById(R.id.add_event));
        request = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        return Robolectric.buildActivity(EditEventActivity.class, request.intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <D> D shown(FragmentManager dialogs, String tag) {
        // Dialog fragments are added by a pending transaction, so the looper is idled before the
        // lookup; the result is null when no fragment has that tag.
        NotesTesting.idle();
        return (D) dialogs.findFragmentByTag(tag);
    }

    @Test
    public void marksEventDaysAndListsTheChosenDaysEventsAndTasks() throws Exception {
        // Today 9–10 and two days back 9–17, plus a task due today at 12, giving two marked days
        // and a today list of the event then the task.
        event(server, "Standup", day(0, 9), day(0, 10));
        event(server, "Offsite", day(-2, 9), day(-2, 17));
        JsonObject task = new JsonObject();
        task.addProperty("groupId", 10);
        task.addProperty("authorId", 1);
        task.addProperty("friendlyName", "Report");
        task.addProperty("status", "NOT_STARTED");
        task.addProperty("dueDate", day(0, 12));
        server.insert("tasks", task);
        CalendarFragment fragment = calendar();

        CalendarDay offsite = CalendarDay.from(new Date(day(-2, 9)));
        // Two keys: today (Standup and the task) and the offsite day.
        assertEquals(2, fragment.decoratedDates.size());
        assertTrue(fragment.decoratedDates.containsKey(offsite));
        EventsFragment list = EventsTesting.list(fragment);
        assertEquals(2, list.adapter.items.size());
        assertEquals("Standup", list.adapter.items.get(0).event.getFriendlyName());
        assertEquals("Report", list.adapter.items.get(1).task.getFriendlyName());

        // Choosing the offsite day re-lists only that day's single event.
        fragment.onDateSelected(fragment.mCalendar, offsite, true);
        NotesTesting.idle();
        assertEquals(1, list.adapter.items.size());
        assertEquals("Offsite", list.adapter.items.get(0).event.getFriendlyName());
    }

    @Test
    public void createsAnEventWithZoneRepeatReminderAndDescription() throws Exception {
        CalendarFragment fragment = calendar();
        EditEventActivity editor = editor(fragment);
        editor.mTitleView.setText("Workshop");
        editor.mLocationView.setText("Room 4");
        tap(editor.mTimeZoneView);
        // The zone is chosen by position, taken as the index of Asia/Tokyo in
        // TimeZone.getAvailableIDs(), so the picker must list zones in that order.
        choose(Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Asia/Tokyo"));
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // Today at 10:30:00 in Tokyo; milliseconds are zeroed so it equals the saved startDate
        // exactly.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 10, 30, 0);
        start.set(Calendar.MILLISECOND, 0);
        FragmentManager dialogs = editor.getSupportFragmentManager();
        tap(editor.findViewById(R.id.group_start_date));
        // The picker dialogs are found by tag and their callbacks called directly instead of
        // clicking through the picker widgets.
        editor.onDateSet(shown(dialogs, "dialog_start_date"),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        editor.onTimeSet(shown(dialogs, "dialog_start_time"), 10, 30, 0);
        tap(editor.findViewById(R.id.group_end_date));
        editor.onDateSet(shown(dialogs, "dialog_end_date"),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        // End at 12:00 the same day, so endDate is start plus 90 minutes (10:30 to 12:00).
        editor.onTimeSet(shown(dialogs, "dialog_end_time"), 12, 0, 0);
        tap(editor.mRepeatView);
        // The recurrence picker lives in the framework fragment manager, not the support one used
        // for the date dialogs, so its pending transactions are run there before the lookup.
        editor.getFragmentManager().executePendingTransactions();
        CustomRecurrencePickerDialog repeat = (CustomRecurrencePickerDialog) editor.getFragmentManager().findFragmentByTag("recurrence_picker");
        // Frequency position 2 with interval 2 is what yields the asserted
        // "FREQ=WEEKLY;INTERVAL=2".
        repeat.frequency.setSelection(2);
        repeat.interval.setText("2");
        ((AlertDialog) repeat.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotesTesting.idle();
        tap(editor.mRemindDateView);
        // Reminder option at position 2 is the one expected to give a reminder 10 minutes before
        // start, as asserted below.
        choose(2);
        editor.mDescriptionView.setHtml("<p>Bring laptops</p>");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Hands the editor's result back to the calendar's activity, which is what sends the new
        // event to the server.
        shadowOf(fragment.requireActivity()).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        NotesTesting.idle();

        JsonObject created = server.table("events").values().iterator().next();
        assertEquals("Workshop", created.get("friendlyName").getAsString());
        assertEquals("Room 4", created.get("location").getAsString());
        assertEquals("Asia/Tokyo", created.get("timeZone").getAsString());
        assertEquals(start.getTimeInMillis(), created.get("startDate").getAsLong());
        assertEquals(start.getTimeInMillis() + 90 * 60000, created.get("endDate").getAsLong());
        assertEquals("FREQ=WEEKLY;INTERVAL=2", created.get("recurrence").getAsString());
        // Ten minutes before start: start minus 600000 ms.
        assertEquals(start.getTimeInMillis() - 10 * 60000, created.get("dateReminder").getAsLong());
        assertEquals("<p>Bring laptops</p>", created.get("viewContent").getAsString());
        // Saving also produces an event request row in the ACCEPT state.
        assertEquals("ACCEPT", server.table("eventRequests").values().iterator().next().get("status").getAsString());
    }

    @Test
    public void leavingTheEditorWithoutATitleCreatesNothing() throws Exception {
        CalendarFragment fragment = calendar();
        EditEventActivity editor = editor(fragment);
        editor.mLocationView.setText("Room 4");
        // Back with only a location set: the editor finishes with the message_no_data toast, sets
        // no result intent and sends nothing to the server.
        editor.onBackPressed();

        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.message_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getResultIntent());
        assertTrue(server.table("events").isEmpty());
    }

    /** The calendar's list of today's events, with the options sheet of its first row open. */
    private EventsFragment openFirstRowOptions() throws Exception {
        // Both today, so row 0 is Standup (9:00) and row 1 is Review (15:00).
        event(server, "Standup", day(0, 9), day(0, 10));
        event(server, "Review", day(0, 15), day(0, 16));
        CalendarFragment fragment = calendar();
        EventsFragment list = EventsTesting.list(fragment);
        tap(list.mEventList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu));
        return list;
    }

    @Test
    public void deletesAnEventAfterConfirming() throws Exception {
        EventsFragment list = openFirstRowOptions();
        NotesTesting.tapSheetItem(list, R.id.action_delete);
        // Both events are still on the server: the delete waits for the confirmation dialog.
        assertEquals(2, server.table("events").size());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        NotesTesting.idle();

        assertEquals("Review", server.table("events").values().iterator().next().get("friendlyName").getAsString());
        assertEquals(1, server.table("events").size());
        assertEquals(1, list.adapter.items.size());
        assertEquals("Review", list.adapter.items.get(0).event.getFriendlyName());
    }

    @Test
    public void savesAnEventOffline() throws Exception {
        EventsFragment list = openFirstRowOptions();
        // The first row's id is read before saving so the stored copy and the preference can be
        // matched to it.
        int id = list.adapter.items.get(0).event.getId();
        NotesTesting.tapSheetItem(list, R.id.action_save_offline);

        assertEquals("Standup", new RealmQuery<>(u.b(), Event.class).a("id", id).b().getFriendlyName());
        // With one event saved offline, the "offline_events" preference holds just its id as a
        // string.
        assertEquals(String.valueOf(id), PreferenceManager.getDefaultSharedPreferences(list.getContext())
                .getString("offline_events", null));
    }
}

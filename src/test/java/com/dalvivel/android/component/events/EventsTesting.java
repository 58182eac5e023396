package com.dalvivel.android.component.events;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.calendar.CalendarFragment;
import com.dalvivel.android.component.notes.NotesTesting;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import uk.nihe.mobile.R;

/** The events tests' setup: the notes area's app and server (alice and bob in group 10), events stored there. */
public final class EventsTesting {
    private EventsTesting() {
    }

    /** A phone tall enough that the day's rows show under the month calendar, the toolbar and the bottom bar. */
    public static final String PHONE = "h720dp";

    public static BackendServer start() throws Exception {
        BackendServer server = NotesTesting.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        return server;
    }

    /** Today plus the given days, at the given hour. */
    public static long day(int plusDays, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, plusDays);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A stored event of group 10. */
    public static JsonObject event(BackendServer server, String title, long start, long end) {
        JsonObject event = new JsonObject();
        JsonObject group = new JsonObject();
        group.addProperty("id", 10);
        event.add("group", group);
        event.addProperty("friendlyName", title);
        event.addProperty("startDate", start);
        event.addProperty("endDate", end);
        event.addProperty("allDay", false);
        return server.insert("events", event);
    }

    /** Taps the item at the index of the latest list dialog. */
    public static void choose(int index) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        NotesTesting.idle();
        RecyclerView list = dialog.getRecyclerView();
        list.scrollToPosition(index);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        NotesTesting.idle();
    }

    public static void tap(View view) {
        view.performClick();
        NotesTesting.idle();
    }

    /** The calendar screen of group 10: alice signs in from the launcher, taps More and then events in its sheet. */
    public static CalendarFragment calendar() throws Exception {
        MainActivity main = NotesTesting.signedIn();
        NotesTesting.more(main, R.id.navigation_events);
        return (CalendarFragment) main.getSupportFragmentManager().findFragmentByTag(CalendarFragment.TAG);
    }

    /** The chosen day's list under the calendar. */
    public static EventsFragment list(CalendarFragment calendar) {
        return (EventsFragment) calendar.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }
}

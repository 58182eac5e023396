/*
 * Checks EventsPresenter's calendar rules in two ways. The first test creates an event on a
 * running EventsTestServer and accepts it as alice. It then builds the day markings directly from
 * EventDaysObservable and EventsPresenter::markDay. The second test puts events and tasks into a
 * view by hand and checks which of them loadEventsForDay shows for a chosen day. All times come
 * from at(), a fixed March 2024 date in the local zone.
 */
package app.group.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.client.core.group.events.EventDaysObservable;

import com.dalvivel.android.component.events.EventsAdapter;
import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.model.Event;
import com.dalvivel.android.model.Task;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calendar's rules: an event created through the API is accepted for its creator, marks every
 * day it covers, and the chosen day shows the events and tasks of that day only.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsPresenterTest {

    /** The calendar screen as the presenter sees it. */
    static class CalendarView implements EventsView {
        /**
         * What getData returns; the second test fills it by hand with the items the presenter
         * picks from.
         */
        List<EventsAdapter.ListItem> items = new ArrayList<>();
        /**
         * The last collection passed to showEvents; null until the first call.
         */
        Collection<EventsAdapter.ListItem> shown;

        @Override public void showEvents(Collection<EventsAdapter.ListItem> events) { shown = events; }
        @Override public void showMarkedDays(Map<CalendarDay, Boolean> dates) { }
        @Override public void addEvent(Event event) { }
        @Override public List<EventsAdapter.ListItem> getData() { return items; }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent() { }
        @Override public void showError(Throwable e, boolean pullToRefresh) { }
        @Override public void setData(List<EventsAdapter.ListItem> data) { }
        @Override public void loadData(boolean pullToRefresh) { }
    }

    @After
    public void tearDown() {
        // Clears the computation-scheduler override that the second test sets.
        RxJavaPlugins.reset();
    }

    static long at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so minutes, seconds and milliseconds are 0 instead of
        // coming from the current time; at(4, 10) is 4 March 2024, 10:00 local time.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void createdEventIsAcceptedAndMarksItsDays() throws Exception {
        EventsTestServer backend = new EventsTestServer();
        EventsPresenter presenter = new EventsPresenter(backend.api);
        // Runs from 4 March 10:00 to 6 March 12:00, so it touches three calendar days.
        Event workshop = backend.api.createGroupCalendarEvent(10, new EventDTO.Builder().friendlyName("Workshop")
                .startDate(at(4, 10)).endDate(at(6, 12)).allDay(false).build()).map(Event::new).blockingFirst();
        // Accepted in group 10; the server's request list for this event must then hold an ACCEPT
        // whose target is alice, id 1.
        presenter.acceptEventRequest(10, workshop);

        List<RequestDTO> requests = backend.api.getGroupEventRequests(10, workshop.getId()).blockingFirst();
        assertEquals("ACCEPT", requests.get(0).getStatus());
        assertEquals(1, requests.get(0).getTarget().getId());

        TaskDTO due = new TaskDTO();
        due.dueDate = at(10, 9);
        List<EventsAdapter.ListItem> items = Arrays.asList(new EventsAdapter.ListItem(workshop),
                new EventsAdapter.ListItem(new Task(due)));
        // Each item becomes a stream of the days it covers, and markDay folds each of those days
        // into the map.
        Map<CalendarDay, Boolean> marked = Observable.fromIterable(items).flatMap(EventDaysObservable::new)
                .collect(HashMap<CalendarDay, Boolean>::new, EventsPresenter::markDay).blockingGet();
        // Three days for the workshop (4, 5 and 6 March) plus 10 March for the task's due date
        // give 4 keys.
        assertEquals(4, marked.size());
        assertNotNull(marked.get(CalendarDay.from(2024, Calendar.MARCH, 5)));
        assertNotNull(marked.get(CalendarDay.from(2024, Calendar.MARCH, 10)));
        backend.server.close();
    }

    @Test
    public void chosenDayShowsOnlyItsItems() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The API is null; this test only has the presenter choose among the items placed in the
        // view.
        EventsPresenter presenter = new EventsPresenter(null);
        CalendarView view = new CalendarView();
        presenter.attachView(view);
        Event workshop = new Event.Builder().id(1).friendlyName("Workshop").startDate(at(4, 10)).endDate(at(6, 12)).build();
        TaskDTO due = new TaskDTO();
        due.dueDate = at(10, 9);
        view.items.add(new EventsAdapter.ListItem(workshop));
        view.items.add(new EventsAdapter.ListItem(new Task(due)));

        // 5 March lies inside the workshop's span and on no task's due date, so only the workshop
        // is expected.
        presenter.loadEventsForDay(CalendarDay.from(2024, Calendar.MARCH, 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.shown.size());
        assertEquals(workshop, view.shown.iterator().next().event);

        // 10 March matches only the task's due date, so the single item shown must be the task.
        presenter.loadEventsForDay(CalendarDay.from(2024, Calendar.MARCH, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.shown.size());
        assertEquals(due.dueDate.longValue(), view.shown.iterator().next().task.getDueDate());
    }
}

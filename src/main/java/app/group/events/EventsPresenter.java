/*
 * Builds the group calendar's list data. loadEvents fetches events and tasks for a window around a
 * chosen day, merges them into one list of EventsAdapter.ListItem and passes it to
 * BasePresenter.loadData. loadEventsForDay filters the list the view already holds down to one
 * day. emitEventDays emits each calendar day an item covers, markDay records a day as true in a
 * map, and onDaysMarked shows such a map. acceptEventRequest blocks while it fetches the current
 * user and posts an accept request.
 */
package app.group.events;

import com.dalvivel.android.component.events.EventsAdapter;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.Event;
import com.dalvivel.android.model.Task;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import app.mvp.presenter.BasePresenter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.prolificinteractive.materialcalendarview.CalendarUtils;

import j.a.n_2;
import j.a.o_2;
import j.a.p;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventsPresenter extends BasePresenter<EventsView, List<EventsAdapter.ListItem>> {

    public EventsPresenter(DalvivelApiService dalvivelApiService) {
        super(dalvivelApiService);
    }

    public void loadEvents(int groupId, CalendarDay date, boolean clearBefore, boolean offlineSupport) {
        // range: first day of the previous month to first day of the next month
        Calendar calendar = Calendar.getInstance();
        // Example: for a day in the first month of a year, the start moves back to the first day
        // of the last month of the previous year and the end to the first day of the second month.
        calendar.set(date.getYear(), date.getMonth(), 1, 0, 0, 0);
        calendar.add(Calendar.MONTH, -1);
        // set(...) leaves the milliseconds that getInstance captured, but formatting with false
        // omits milliseconds; the string carries the default time zone's offset.
        String fromDate = ISO8601Utils.format(calendar.getTime(), false, TimeZone.getDefault());
        calendar.add(Calendar.MONTH, 2);
        String toDate = ISO8601Utils.format(calendar.getTime(), false, TimeZone.getDefault());
        // Without a subscription, tasksTrace stays null and the Single is used without either
        // wrapper.
        p tasksTrace = null;
        if (this.subscription != null) {
            tasksTrace = this.subscription.b()
                    .a("events_tasks");
        }
        // zip pairs the first events response with the first tasks response; singleOrError fails
        // if the zip emits no pair or more than one.
        Single<List<EventsAdapter.ListItem>> single =
                Observable.zip(
                        api.getGroupCalendarEvents(groupId, fromDate, toDate),
                        api.getGroupTasks(groupId, false, fromDate, toDate),
                        (events, tasks) -> {
                            // Events come first in the merged list, followed by the items of the
                            // tasks page, each wrapped in its own ListItem.
                            List<EventsAdapter.ListItem> mergedList = new LinkedList<>();
                            for (EventDTO event : events) {
                                mergedList.add(new EventsAdapter.ListItem(new Event(event)));
                            }
                            for (TaskDTO task : tasks.getItems()) {
                                mergedList.add(new EventsAdapter.ListItem(new Task(task)));
                            }
                            return mergedList;
                        }
                ).singleOrError();
        if (tasksTrace != null) {
            if (offlineSupport) {
                // The key joins fromDate and the group id, as <fromDate>@7 for group 7, so each
                // window of each group has its own key; offlineSupport picks n_2 over o_2.
                single = single.compose(new n_2(tasksTrace, fromDate + "@" + groupId));
            } else {
                single = single.compose(new o_2(tasksTrace, fromDate + "@" + groupId));
            }
        }

        // The third argument is always false here, whereas the paged presenters pass offset !=
        // null.
        loadData(single.toObservable(), clearBefore, false);
    }

    public void loadEventsForDay(CalendarDay day) {
        // Filters the view's current data on the computation scheduler without any network call;
        // the result is delivered on the main thread.
        Single<List<EventsAdapter.ListItem>> single = Observable.fromIterable(getView().getData())
                .subscribeOn(Schedulers.computation())
                .filter(item -> {
                    // filter events for the given date
                    if (item.event != null) {
                        // Start and end timestamps are turned into CalendarDay values, so only
                        // their date parts take part in the range check.
                        return day.isInRange(CalendarDay.from(new Date(item.event.getStartDate())), CalendarDay.from(new Date(item.event.getEndDate())));
                    } else if (item.task != null) {
                        // If day.getDate() is null, the calendar keeps the current time before the
                        // one-day step. The due day is then compared against this day and the
                        // following one.
                        Calendar calendar = CalendarUtils.getInstance(day.getDate());
                        calendar.add(Calendar.DATE, 1);
                        return CalendarDay.from(new Date(item.task.getDueDate())).isInRange(CalendarDay.from(day.getDate()), CalendarDay.from(calendar));
                    }
                    // Items holding neither an event nor a task never match.
                    return false;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread());
        // When the view is attached, a failure is shown as an error; otherwise showEvents is called.
        BiConsumer<List<EventsAdapter.ListItem>, Throwable> callback = (items, throwable) -> {
            if(isViewAttached()) {
                if (throwable != null) {
                    getView().showError(throwable, true);
                } else {
                    getView().showEvents(items);
                }
            }
        };
        // The Disposable is not kept, so the filter still runs if the view detaches; the
        // isViewAttached check in the callback handles that case.
        single.subscribe(callback);
    }

    public void onEventAdded(Event event) throws Exception {
        if(isViewAttached()) {
            getView().addEvent(event);
            getView().loadData(true);
        }
    }

    public void onEventLoadError(Throwable error) throws Exception {
        if(isViewAttached()) {
            getView().showError(error, true);
        }
    }

    /**
     * The error argument is not read; with a view attached the map is shown as given, even when an
     * error was passed.
     */
    public void onDaysMarked(Map<CalendarDay, Boolean> dates, Throwable error) throws Exception {
        if(isViewAttached()) {
            getView().showMarkedDays(dates);
        }
    }

    /**
     * The do-while emits the start day before any check. Example: an event from the 3rd to the 5th
     * emits the 3rd, 4th and 5th, then the 6th fails isInRange and ends the loop. A task has equal
     * start and end, so it emits one day. Any item without an event is read as a task.
     */
    public static void emitEventDays(EventsAdapter.ListItem item, ObservableEmitter<CalendarDay> emitter) {
        CalendarDay startDate, endDate;
        if (item.event != null) {
            startDate = CalendarDay.from(new Date(item.event.getStartDate()));
            endDate = CalendarDay.from(new Date(item.event.getEndDate()));
        } else {
            startDate = CalendarDay.from(new Date(item.task.getDueDate()));
            endDate = startDate;
        }
        Calendar calendar = Calendar.getInstance();
        // start at the event start date...
        calendar.set(startDate.getYear(), startDate.getMonth(), startDate.getDay());
        CalendarDay currentDate = CalendarDay.from(calendar);
        do {
            emitter.onNext(currentDate);
            // ...and go one
            calendar.add(Calendar.DATE, 1);
            currentDate = CalendarDay.from(calendar);
        } while (currentDate.isInRange(startDate, endDate)); // until we reach the end date
        emitter.onComplete();
    }

    public static void markDay(Map<CalendarDay, Boolean> map, CalendarDay day) throws Exception {
        // A duplicate day overwrites the same true entry, so each day appears once in the map.
        map.put(day, true);
    }

    public void acceptEventRequest(int groupId, Event event) throws Exception {
        // Both API calls block the calling thread until they finish, and an error from either is
        // rethrown to the caller.
        UserDTO user = api.getCurrentUser()
                .blockingGet();
        // The current user is both the source and the target of the ACCEPT request.
        RequestDTO request = new RequestDTO.Builder()
                .status("ACCEPT")
                .source(user)
                .target(user)
                .build();

        api.createGroupEventRequest(groupId, event.getId(), request)
                .blockingAwait();
    }
}

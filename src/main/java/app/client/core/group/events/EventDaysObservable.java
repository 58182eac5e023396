/*
 * Wraps one events-list item as an ObservableSource of CalendarDay values.
 * EventsPresenter.emitEventDays works out the days.
 */
package app.client.core.group.events;

import com.dalvivel.android.component.events.EventsAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import app.group.events.EventsPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * Every calendar day an event covers (a task: its due day), as EventsPresenter.emitEventDays emits them.
 */
public class EventDaysObservable implements ObservableSource<CalendarDay> {
    public final EventsAdapter.ListItem item;

    public EventDaysObservable(EventsAdapter.ListItem item) {
        this.item = item;
    }

    @Override
    public void subscribe(Observer<? super CalendarDay> observer) {
        // Each subscribe call creates a new Observable, so each subscriber gets its own run of
        // emitEventDays for the same item.
        Observable.<CalendarDay>create(emitter -> EventsPresenter.emitEventDays(item, emitter)).subscribe(observer);
    }
}

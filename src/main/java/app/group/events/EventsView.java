/*
 * View for the events calendar. getData supplies the list that loadEventsForDay filters,
 * showEvents receives that day's items, and showMarkedDays receives a map of days marked true.
 */
package app.group.events;

import com.dalvivel.android.component.events.EventsAdapter;
import com.dalvivel.android.model.Event;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface EventsView extends MvpLceView<List<EventsAdapter.ListItem>> {
    void showEvents(Collection<EventsAdapter.ListItem> events);
    void showMarkedDays(Map<CalendarDay, Boolean> dates);
    void addEvent(Event event);
    List<EventsAdapter.ListItem> getData();
}

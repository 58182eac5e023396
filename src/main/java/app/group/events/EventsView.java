package app.group.events;

import com.dalvivel.android.component.events.EventsAdapter;
import com.dalvivel.android.model.Event;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import f.h.a.c.g.d_2;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface EventsView extends d_2<List<EventsAdapter.ListItem>> {
    void showEvents(Collection<EventsAdapter.ListItem> events);
    void showMarkedDays(Map<CalendarDay, Boolean> dates);
    void addEvent(Event event);
    /**
     * Supplies the items that loadEventsForDay filters by day. It is read inside that Rx chain.
     */
    List<EventsAdapter.ListItem> getEvents();
}

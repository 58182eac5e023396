package app.events2;

import com.dalvivel.android.model.Event;

import f.h.a.c.g.d_2;

/**
 * View for a single event. showEvent is called when an event is loaded by key.
 */
public interface EventView extends d_2<Event> {

    void showEvent(Event event);
}

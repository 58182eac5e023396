/*
 * View contract for one event, with showEvent to display a fetched event directly.
 */
package app.events2;

import com.dalvivel.android.model.Event;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface EventView extends MvpLceView<Event> {

    void showEvent(Event event);
}

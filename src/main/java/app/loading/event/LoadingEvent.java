/*
 * Event object whose state is 1 or 0, as posted by LoadingCounter.
 */
package app.loading.event;

public class LoadingEvent {

    public int state;

    public LoadingEvent(int state) {
        this.state = state;
    }
}

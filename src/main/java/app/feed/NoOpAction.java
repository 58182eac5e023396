/*
 * A single shared Action instance whose run method does nothing.
 */
package app.feed;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {

    public static final NoOpAction instance = new NoOpAction();

    private NoOpAction() {
    }

    @Override
    public final void run() {
        // Nothing
    }
}

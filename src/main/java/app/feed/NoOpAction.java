package app.feed;

import j.b.i0.a_2;

/**
 * Stateless action that does nothing, so one shared instance serves every caller.
 */
public final class NoOpAction implements a_2 {

    public static final NoOpAction instance = new NoOpAction();

    private NoOpAction() {
    }

    @Override
    public final void run() {
        // Nothing
    }
}

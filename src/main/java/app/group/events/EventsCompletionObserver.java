package app.group.events;

import j.b.l0.c_2;

public class EventsCompletionObserver extends c_2 {
    public final EventsPresenter presenter;

    public EventsCompletionObserver(EventsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        if(presenter.b()) {
            presenter.a().i(true);
        }
    }

    /**
     * On error, a(e, true) runs before the same i(true) call that onComplete makes, and only when
     * b() holds.
     */
    @Override
    public void onError(Throwable e) {
        if(presenter.b()) {
            presenter.a().a(e, true);
            presenter.a().i(true);
        }
    }
}

package app.notification;

import app.events.RefreshEvents;

import j.b.l0.c_2;

public class NotificationsLoadObserver extends c_2 {
    public final NotificationsPresenter presenter;

    public NotificationsLoadObserver(NotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        // Position 1 is ignored by the presenter's refresh consumer, which reacts to 0 only.
        RefreshEvents.emitRefresh(1);
        if (this.presenter.b()) {
            ((NotificationsView) this.presenter.a()).setRefreshing(true);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Errors are dropped when b() is false.
        if (this.presenter.b()) {
            ((NotificationsView) this.presenter.a()).showError(t, true);
        }
    }
}

package app.notification;

import app.events.RefreshEvents;

import j.b.l0.c_2;

public class NotificationsRefreshObserver extends c_2 {
    public final NotificationsPresenter presenter;

    public NotificationsRefreshObserver(NotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable t) {}

    @Override
    public void onComplete() {
        // Emits position 1, which the presenter's refresh consumer ignores because it reacts only
        // to 0.
        RefreshEvents.emitRefresh(1);
        if (this.presenter.b()) {
            ((NotificationsView) this.presenter.a()).setRefreshing(true);
        }
    }
}

/*
 * Completable observer that, on completion, emits refresh event 1 and reloads notifications for an
 * attached view. Errors are ignored, so a failure shows nothing.
 */
package app.notification;

import app.events.RefreshEvents;

import io.reactivex.observers.DisposableCompletableObserver;

public class NotificationsRefreshObserver extends DisposableCompletableObserver {
    public final NotificationsPresenter presenter;

    public NotificationsRefreshObserver(NotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable t) {}

    @Override
    public void onComplete() {
        RefreshEvents.emitRefresh(1);
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().loadData(true);
        }
    }
}

/*
 * Completable observer for a notifications operation. On completion it emits refresh event 1 and,
 * if a view is attached, reloads the list. On error it shows the error on the attached view.
 */
package app.notification;

import app.events.RefreshEvents;

import io.reactivex.observers.DisposableCompletableObserver;

public class NotificationsLoadObserver extends DisposableCompletableObserver {
    public final NotificationsPresenter presenter;

    public NotificationsLoadObserver(NotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        RefreshEvents.emitRefresh(1);
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().loadData(true);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Errors are dropped when no view is attached.
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(t, true);
        }
    }
}

/*
 * Completable observer that refreshes a RequestsPresenter's view once an operation ends, reaching
 * the view through the presenter only when a callback runs.
 */
package app.requests;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Both outcomes call loadData(false) while the view is attached. An error is reported first.
 */
public class RequestCompletionObserver extends DisposableCompletableObserver {
    /**
     * Keeping the presenter lets each callback check attachment at the moment it runs, so a
     * detached view is simply skipped.
     */
    public final RequestsPresenter presenter;

    public RequestCompletionObserver(RequestsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
            presenter.getView().loadData(false);
        }
    }

    @Override
    public void onComplete() {
        if (presenter.isViewAttached()) {
            presenter.getView().loadData(false);
        }
    }
}

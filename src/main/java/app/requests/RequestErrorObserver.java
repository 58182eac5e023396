/*
 * Completable observer for operations whose success needs no view update. A failure is shown and
 * the RequestsPresenter's view reloads with true, with attachment checked when the callback runs.
 */
package app.requests;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Errors are reported and then trigger loadData(true). Completion does nothing, unlike
 * RequestCompletionObserver.
 */
public class RequestErrorObserver extends DisposableCompletableObserver {

    public final RequestsPresenter presenter;

    public RequestErrorObserver(RequestsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
            presenter.getView().loadData(true);
        }
    }

    @Override
    public void onComplete() {
    }
}

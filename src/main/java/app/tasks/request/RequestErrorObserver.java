/*
 * Completable observer that ignores success and, on error, shows it and reloads if the view is
 * still attached.
 */
package app.tasks.request;

import io.reactivex.observers.DisposableCompletableObserver;

public class RequestErrorObserver extends DisposableCompletableObserver {
    public final TaskRequestPresenter presenter;

    public RequestErrorObserver(TaskRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
            // Reloads with true after the error is shown.
            presenter.getView().loadData(true);
        }
    }
}

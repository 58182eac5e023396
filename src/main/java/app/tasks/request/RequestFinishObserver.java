package app.tasks.request;

import io.reactivex.observers.DisposableCompletableObserver;

public class RequestFinishObserver extends DisposableCompletableObserver {
    public final TaskRequestPresenter presenter;

    public RequestFinishObserver(TaskRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        // Unlike RequestErrorObserver, loadData is also called after a normal completion; true
        // reloads past the cached list, so the new requests show.
        if (presenter.isViewAttached()) {
            presenter.getView().loadData(true);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(error, true);
            presenter.getView().loadData(false);
        }
    }
}

package app.tasks.request;

import io.reactivex.observers.DisposableCompletableObserver;

public class RequestFinishObserver extends DisposableCompletableObserver {
    public final TaskRequestPresenter presenter;

    public RequestFinishObserver(TaskRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        // Matches RequestErrorObserver except that loadData receives false, and loadData is also called after a
        // normal completion.
        if (presenter.isViewAttached()) {
            presenter.getView().loadData(false);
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

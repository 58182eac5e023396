package app.tasks.request;

import j.b.l0.c_2;

public class RequestFinishObserver extends c_2 {
    public final TaskRequestPresenter presenter;

    public RequestFinishObserver(TaskRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        // Matches RequestErrorObserver except that i receives false, and i is also called after a
        // normal completion.
        if (presenter.isViewAttached()) {
            presenter.getView().i(false);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (presenter.isViewAttached()) {
            presenter.getView().a(error, true);
            presenter.getView().i(false);
        }
    }
}

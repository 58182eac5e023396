package app.tasks.request;

import j.b.l0.c_2;

public class RequestErrorObserver extends c_2 {
    public final TaskRequestPresenter presenter;

    public RequestErrorObserver(TaskRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors reach the view only while it is attached; with no view they are dropped.
        if (presenter.isViewAttached()) {
            presenter.getView().a(e, true);
            presenter.getView().i(true);
        }
    }
}

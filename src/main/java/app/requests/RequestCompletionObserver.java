package app.requests;

import j.b.l0.c_2;

/**
 * Both outcomes call i(false) while the view is attached. An error is reported first.
 */
public class RequestCompletionObserver extends c_2 {
    public final RequestsPresenter presenter;

    public RequestCompletionObserver(RequestsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().a(e, true);
            presenter.getView().i(false);
        }
    }

    @Override
    public void onComplete() {
        if (presenter.isViewAttached()) {
            presenter.getView().i(false);
        }
    }
}

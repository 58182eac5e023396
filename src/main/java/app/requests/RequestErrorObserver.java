package app.requests;

import j.b.l0.c_2;

/**
 * Errors are reported and then trigger i(true). Completion does nothing, unlike
 * RequestCompletionObserver.
 */
public class RequestErrorObserver extends c_2 {

    public final RequestsPresenter presenter;

    public RequestErrorObserver(RequestsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().a(e, true);
            presenter.getView().i(true);
        }
    }

    @Override
    public void onComplete() {
    }
}

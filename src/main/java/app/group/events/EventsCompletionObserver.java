package app.group.events;

import io.reactivex.observers.DisposableCompletableObserver;

public class EventsCompletionObserver extends DisposableCompletableObserver {
    public final EventsPresenter presenter;

    public EventsCompletionObserver(EventsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        if(presenter.isViewAttached()) {
            presenter.getView().loadData(true);
        }
    }

    /**
     * On error, showError(e, true) runs before the same loadData(true) call that onComplete makes,
     * and only while the view is attached.
     */
    @Override
    public void onError(Throwable e) {
        if(presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
            presenter.getView().loadData(true);
        }
    }
}

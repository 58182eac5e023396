package app.tasks;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Completion handler for a task save; it touches the view only while presenter.isViewAttached() holds.
 */
public class TaskSaveObserver extends DisposableCompletableObserver {

    public final TasksPresenter presenter;

    public TaskSaveObserver(TasksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        if(presenter.isViewAttached()) {
            presenter.getView().loadData(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
        }
    }
}

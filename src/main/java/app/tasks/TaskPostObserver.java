/*
 * Reports a task post's result to the presenter's view: success shows the success message, and an
 * error goes to showError with true. The view is touched only while attached, so results that
 * arrive after detachment are dropped.
 */
package app.tasks;

import io.reactivex.Completable;
import io.reactivex.observers.DisposableSingleObserver;

public class TaskPostObserver extends DisposableSingleObserver<Object> {

    public final TasksPresenter presenter;

    public TaskPostObserver(TasksPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The emitted value is not used; success only tells the user.
     */
    @Override
    public void onSuccess(Object o) {
        Completable value = (Completable) o;
        if (presenter.isViewAttached()) {
            presenter.getView().showSuccess();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
        }
    }
}

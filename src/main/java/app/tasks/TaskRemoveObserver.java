/*
 * Handles the result of removing one item by its id. Completion updates the view, and an error
 * only hides the progress dialog. The view is touched only while the presenter's view is attached.
 */
package app.tasks;

import io.reactivex.observers.DisposableCompletableObserver;

public class TaskRemoveObserver extends DisposableCompletableObserver {

    public final TasksPresenter presenter;
    /**
     * The id is fixed at construction, so each removal needs its own observer.
     */
    public final long taskId;

    public TaskRemoveObserver(TasksPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    /**
     * The list is updated locally, success is shown, and loading is hidden last.
     */
    @Override
    public void onComplete() {
        if(presenter.isViewAttached()) {
            presenter.getView().removeTask(taskId);
            presenter.getView().showSuccess();
            presenter.getView().hideProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if(presenter.isViewAttached()) {
            presenter.getView().hideProgressDialog();
        }
    }
}

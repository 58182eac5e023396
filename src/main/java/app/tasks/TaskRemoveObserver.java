package app.tasks;

import j.b.l0.c_2;

public class TaskRemoveObserver extends c_2 {

    public final TasksPresenter presenter;
    public final long taskId;

    public TaskRemoveObserver(TasksPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    /**
     * The list is updated locally, then reloaded, and loading is hidden last.
     */
    @Override
    public void onComplete() {
        if(presenter.b()) {
            presenter.a().removeTask(taskId);
            presenter.a().refreshTasks();
            presenter.a().hideLoading();
        }
    }

    /**
     * On failure the task stays in the list, and only the loading state is cleared.
     */
    @Override
    public void onError(Throwable e) {
        if(presenter.b()) {
            presenter.a().hideLoading();
        }
    }
}

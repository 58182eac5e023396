package app.tasks;

import j.b.l0.c_2;

/**
 * Completion handler for a task save; it touches the view only while presenter.b() holds.
 */
public class TaskSaveObserver extends c_2 {

    public final TasksPresenter presenter;

    public TaskSaveObserver(TasksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        if(presenter.b()) {
            presenter.a().i(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(presenter.b()) {
            presenter.a().a(e, true);
        }
    }
}

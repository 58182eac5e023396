package app.tasks;

import j.b.c_2;
import j.b.l0.e_2;

public class TaskPostObserver extends e_2 {

    public final TasksPresenter presenter;

    public TaskPostObserver(TasksPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The emitted value is not used; success only triggers a reload of the task list.
     */
    @Override
    public void a(Object o) {
        c_2 value = (c_2) o;
        if (presenter.b()) {
            presenter.a().refreshTasks();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.b()) {
            presenter.a().a(e, true);
        }
    }
}

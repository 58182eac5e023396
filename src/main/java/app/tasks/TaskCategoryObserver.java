package app.tasks;

import com.dalvivel.android.data.api.dto.TaskCategoryDTO;

import j.b.l0.e_2;

public class TaskCategoryObserver extends e_2 {

    public final TasksPresenter presenter;

    public TaskCategoryObserver(TasksPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Success hides loading and calls i(false); failure only hides loading.
     */
    @Override
    public void a(Object o) {
        TaskCategoryDTO dto = (TaskCategoryDTO) o;
        if(presenter.b()) {
            presenter.a().hideLoading();
            presenter.a().i(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(presenter.b()) {
            presenter.a().hideLoading();
        }
    }
}

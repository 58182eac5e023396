package app.tasks;

import com.dalvivel.android.data.api.dto.TaskCategoryDTO;

import io.reactivex.observers.DisposableSingleObserver;

public class TaskCategoryObserver extends DisposableSingleObserver<TaskCategoryDTO> {

    public final TasksPresenter presenter;

    public TaskCategoryObserver(TasksPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Success hides loading and reloads past the cached list (loadData(true)), so the new category shows; failure only hides loading.
     */
    @Override
    public void onSuccess(TaskCategoryDTO dto) {
        if(presenter.isViewAttached()) {
            presenter.getView().hideProgressDialog();
            presenter.getView().loadData(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(presenter.isViewAttached()) {
            presenter.getView().hideProgressDialog();
        }
    }
}

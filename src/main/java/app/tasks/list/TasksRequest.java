/*
 * Presenter for a task list view that adds nothing to BasePresenter beyond passing the API service
 * on.
 */
package app.tasks.list;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Task;

import app.mvp.presenter.BasePresenter;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class TasksRequest extends BasePresenter<MvpLceView<List<Task>>, List<Task>> {

    public TasksRequest(DalvivelApiService apiService) {
        super(apiService);
    }


}

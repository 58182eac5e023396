package app.tasks;

import com.dalvivel.android.model.CategorisedTasks;

import app.presenter.view.PageView;
import f.h.a.c.g.d_2;

public interface TasksView extends d_2<CategorisedTasks>, PageView<CategorisedTasks> {

    /**
     * Called with the id after the task's removal on the server completes.
     */
    void removeTask(long taskId);

    void refreshTasks();

    void showLoading();

    void hideLoading();
}

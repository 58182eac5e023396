package app.tasks;

import com.dalvivel.android.model.CategorisedTasks;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface TasksView extends MvpLceView<CategorisedTasks> {

    /**
     * Called with the id after the category's removal on the server completes.
     */
    void removeTask(long categoryId);

    void showSuccess();

    void showProgressDialog();

    void hideProgressDialog();
}

/*
 * Builds TaskDTOs from Task models and sends them to the API in three ways. createTask enqueues a
 * Retrofit call and wraps it in the progress dialog. updateTask subscribes to an RxJava stream
 * that does the I/O on the io scheduler and handles results on the main thread. acceptTask returns
 * an unsubscribed Single, so the request runs only when the caller subscribes. Successful creates
 * and updates reload through loadData(true).
 */
package app.tasks;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.CategorisedTasks;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TasksPresenter extends BasePresenter<TasksView, CategorisedTasks> {
    public TasksPresenter(DalvivelApiService api) {
        super(api);
    }

    public void createTask(final Group group, Task task, Long taskCategoryId) {
        // getView is called here with no isViewAttached check, so createTask needs an attached
        // view.
        getView().showProgressDialog();

        // A due date of 0 or less is sent as null, so an unset date is left out rather than sent
        // as 0.
        TaskDTO dto = new TaskDTO.Builder()
                .friendlyName(task.getFriendlyName())
                .description(task.getDescription())
                .dueDate(task.getDueDate() > 0 ? task.getDueDate() : null)
                .status(task.getStatus())
                .timeZone(task.getTimeZone().getID())
                .categoryId(taskCategoryId)
                .progress(task.getProgress())
                .build();

        // Callbacks touch the view only while the view is attached, so a late response after that is dropped.
        this.api.postGroupTask(group.getId(), dto).enqueue(new Callback<TaskDTO>() {
            @Override
            public void onResponse(Call<TaskDTO> call, Response<TaskDTO> response) {
                if (isViewAttached()) {
                    if (response.isSuccessful()) {
                        getView().loadData(true);
                    } else {
                        // A non-2xx response is wrapped in an HttpException, so handleError deals
                        // with it the same way as a network failure.
                        handleError(new HttpException(response), true);
                    }
                    // The dialog is hidden after both the success and the error branch.
                    getView().hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TaskDTO> call, Throwable t) {
                if (isViewAttached()) {
                    handleError(t, true);
                    getView().hideProgressDialog();
                }
            }
        });
    }

        /**
         * Unlike create, the update sends recurId and recurrence but no category, and it shows no
         * progress dialog.
         */
        public void updateTask(final int groupId, final Task task) {
        final TaskDTO dto = new TaskDTO.Builder()
                .friendlyName(task.getFriendlyName())
                .status(task.getStatus())
                .description(task.getDescription())
                .dueDate(task.getDueDate() > 0 ? task.getDueDate() : null)
                .timeZone(task.getTimeZone().getID())
                .recurId(task.getRecurId())
                .recurrence(task.getRecurrence())
                .progress(task.getProgress())
                .build();
        // The response is mapped to a Task, but the callback uses it only as a signal to reload
        // and show success.
        api
            .saveGroupTask(groupId, task.getId(), dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(Task::new)
            .subscribe(task2 -> {
                if (isViewAttached()) {
                    getView().loadData(true);
                    getView().showSuccess();
                }
            }, e -> {
                if (isViewAttached()) {
                    getView().showError(e, true);
                }
            });
    }

    public Single<Object> acceptTask(int groupId, Task task, UserDTO dto) throws Exception {
        // The same user is passed as both source and target of an ACCEPT request.
        Completable createGroupTaskRequest = api.createGroupTaskRequest(groupId, task.getId(),
                new RequestDTO.Builder()
                        .status("ACCEPT")
                        .source(dto)
                        .target(dto)
                        .build());
        // toSingleDefault emits the Completable itself once the request completes, and passes
        // errors through, which gives callers a Single<Object>.
        return createGroupTaskRequest.toSingleDefault(createGroupTaskRequest);

    }
}

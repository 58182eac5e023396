package app.tasks;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.CategorisedTasks;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;

import app.mvp.presenter.BasePresenter;

import j.b.c0;
import j.b.c_2;
import j.b.j0.b.b_2;
import j.b.j0.e.a.s;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TasksPresenter extends BasePresenter<TasksView, CategorisedTasks> {
    public TasksPresenter(DalvivelApiService api) {
        super(api);
    }

    public void createTask(final Group group, Task task, Long taskCategoryId) {
        // Both callbacks below hide the loading state, so success and failure each end it.
        a().showLoading();

        // A due date of zero or less is sent as null, meaning no due date. The task's time zone
        // must be non-null.
        TaskDTO dto = new TaskDTO.Builder()
                .friendlyName(task.getFriendlyName())
                .description(task.getDescription())
                .dueDate(task.getDueDate() > 0 ? task.getDueDate() : null)
                .status(task.getStatus())
                .timeZone(task.getTimeZone().getID())
                .categoryId(taskCategoryId)
                .progress(task.getProgress())
                .build();

        // Callbacks touch the view only while b() holds, so a late response after that is dropped.
        this.api.postGroupTask(group.getId(), dto).enqueue(new Callback<TaskDTO>() {
            @Override
            public void onResponse(Call<TaskDTO> call, Response<TaskDTO> response) {
                if (b()) {
                    a().i(true);
                    a().hideLoading();
                }
            }

            @Override
            public void onFailure(Call<TaskDTO> call, Throwable t) {
                if (b()) {
                    handleError(t, true);
                    a().hideLoading();
                }
            }
        });
    }

        /**
         * Unlike createTask, this sends recurrence fields and no category; on success the list is
         * reloaded.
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
        api
            .saveGroupTask(groupId, task.getId(), dto)
            .subscribeOn(j.b.p0.a_2.b)
            .observeOn(j.b.e0.a.a_2.a())
            .map(Task::new)
            .subscribe(task2 -> {
                if (b()) {
                    ((TasksView) a()).i(true);
                    ((TasksView) a()).refreshTasks();
                }
            }, e -> {
                if (b()) {
                    ((TasksView) a()).a(e, true);
                }
            });
    }

    public c0 acceptTask(int groupId, Task task, UserDTO dto) throws Exception {
        // The same user is both source and target of the ACCEPT request.
        c_2 createGroupTaskRequest = api.createGroupTaskRequest(groupId, task.getId(),
                new RequestDTO.Builder()
                        .status("ACCEPT")
                        .source(dto)
                        .target(dto)
                        .build());
        // A null request fails at once instead of inside the returned wrapper.
        if (createGroupTaskRequest == null) {
            throw new NullPointerException();
        }
        b_2.a((Object) createGroupTaskRequest, "completionValue is null");
        return new s(createGroupTaskRequest, (Object) null, createGroupTaskRequest);

    }
}

/*
 * Loads a single group task for TaskDetailView, taking it from local storage when possible and
 * from the API otherwise, and saves edits back through the API.
 */
package app.tasks.detail;

import b.w.u;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.model.Task;

import app.mvp.presenter.BasePresenter;

import io.realm.RealmQuery;

import j.a.o_2;
import j.a.p;
import j.a.q;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import app.model.realm.s;

public class TaskDetailPresenter extends BasePresenter<TaskDetailView, Task> {

    public TaskDetailPresenter(DalvivelApiService apiService) {
        super(apiService);
    }

    public void loadTask(final boolean pullToRefresh, final int groupId, final int taskId) {
        // A locally stored task is shown without asking the API
        s realm = u.b();
        realm.a();
        RealmQuery query = new RealmQuery<>(realm, Task.class);
        query.a("id", Integer.valueOf(taskId));
        final Task data = (Task) query.b();
        // On this path pullToRefresh is ignored and loadData is never reached.
        if (data != null) {
            getView().setData(data);
            return;
        }

        // Each TaskDTO from the API becomes a Task through Task's DTO constructor.
        Single<Task> loadData = api.getGroupTask(groupId, taskId).map((Function<TaskDTO, Task>) Task::new);

        // With no subscription object, no wrapper is applied and the plain API call is loaded.
        q subscription = this.subscription;
        if (subscription != null) {
            p rxRealm = subscription.b();
            rxRealm = rxRealm.a("task");
            // pullToRefresh picks which wrapper is applied for the "task" key.
            if (pullToRefresh) {
                loadData = loadData.compose(new j.a.n_2<>(rxRealm, taskId));
            } else {
                loadData = loadData.compose(new o_2<>(rxRealm, taskId));
            }
        }

        // The Single is converted to an Observable for BasePresenter.loadData; the third argument
        // is always false here.
        loadData(loadData.toObservable(), pullToRefresh, false);
    }

    /**
     * Builds a TaskDTO from the edited task and passes the API's saved result to the view through
     * loadData.
     */
    public void saveTask(int groupId, final Task task) {

        final TaskDTO dto = new TaskDTO.Builder().friendlyName(task.getFriendlyName())
                .status(task.getStatus())
                .description(task.getDescription())
                .dueDate(task.getDueDate() > 0L ? task.getDueDate() : null)
                .timeZone(task.getTimeZone().getID())
                .recurId(task.getRecurId())
                .recurrence(task.getRecurrence())
                .progress(task.getProgress()).build();

        // The saved task is passed on with pullToRefresh set to true.
        loadData(api.saveGroupTask(groupId, task.getId(), dto).map(Task::new), true, false);
    }

}

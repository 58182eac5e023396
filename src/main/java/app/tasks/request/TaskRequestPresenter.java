/*
 * Presenter for the requests attached to a task. It loads the request list from the API, saves or
 * creates requests, and passes results to TaskRequestView. Every method that touches the view
 * checks isViewAttached() first, except isUserRequestable. The static to* helpers turn DTOs into
 * models. onUserRemoved and onTaskUserRemoved update the view and then return their input
 * unchanged.
 */
package app.tasks.request;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.User;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TaskRequestPresenter extends BasePresenter<TaskRequestView, List<RequestDTO>> {

    public TaskRequestPresenter(DalvivelApiService apiService) {
        super(apiService);
    }

    public static User toUser(UserDTO userDTO) throws Exception {
        // Only the id is copied; every other User field keeps the builder's default.
        return new User.Builder().id(userDTO.getId()).build();
    }

    public List onUserRemoved(List list, User user) throws Exception {
        if (isViewAttached()) {
            getView().markUserRemoved(user.getId());
        }
        return list;
    }

    public static Task toTask(TaskDTO taskDTO) throws Exception {
        return new Task(taskDTO);
    }

    public Single<List<RequestDTO>> loadTaskRequests(Task task) throws Exception {
        // single(emptyList) emits the empty list when the source completes without an item, and
        // fails if it emits more than one.
        return api.getGroupTaskRequests(task.getGroup().getId(), task.getId()).single(Collections.<RequestDTO>emptyList());
    }

    public Single<List<RequestDTO>> reloadTaskRequests(Task task) throws Exception {
        return api.getGroupTaskRequests(task.getGroup().getId(), task.getId()).single(Collections.<RequestDTO>emptyList());
    }

    public void cancelTask(Task task) throws Exception {
        if (isViewAttached()) {
            // Takes the task's id as the request id to remove; deleteTask below does the same.
            getView().removeRequest(task.getId());
        }
    }

    public Task onTaskUserRemoved(Task task, User user) throws Exception {
        if (isViewAttached()) {
            getView().markUserRemoved(user.getId());
        }
        return task;
    }

    public void deleteTask(Task task) throws Exception {
        if (isViewAttached()) {
            getView().removeRequest(task.getId());
        }
    }

    public static Task toTaskModel(TaskDTO result) throws Exception {
        return new Task(result);
    }

    /**
     * Success and failure both end with loadData(true) on an attached view. On failure the error also
     * goes to a(e, true) first.
     */
    public final void saveRequest(int groupId, int taskId, RequestDTO dto) {
        // The call runs on the IO scheduler and its callbacks run on the main thread, so the view
        // is updated on the UI thread.
        api.saveGroupTaskRequest(groupId, taskId, dto.getId(), dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().loadData(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e, true);
                            getView().loadData(true);
                        }
                    }
                });

    }

    public Completable createRequests(final Set<User> users, final int groupId, final int taskId, final UserDTO source) throws Exception {
        // Sends one create call per user, each with status ACCEPT, the same source and that user
        // as target. For example, three users give three calls, and the Completable finishes after
        // all three succeed; the first failure ends it with that error. An empty set completes at
        // once with no calls.
        Single<List<Object>> requests = Observable.fromIterable(users).flatMap(user -> api.createGroupTaskRequest(groupId, taskId, new RequestDTO.Builder()
                .status("ACCEPT")
                .source(source)
                .target(new UserDTO.Builder().id(user.getId()).build())
                .build()).toObservable()).toList();
        return Completable.fromSingle(requests);
    }

    public static User toUserModel(UserDTO dto) throws Exception {
        return new User.Builder().id(dto.getId()).build();
    }

    public boolean isUserRequestable(UserDTO user) throws Exception {
        // Call this only while a view is attached, since the request list comes straight from
        // getView(). For example, with requests targeting ids 4 and 7, user 7 gives false and user
        // 5 gives true.
        for (RequestDTO request : getView().getRequests()) {
            if (request.getTarget().getId() == user.getId()) {
                return false;
            }
        }
        return true;
    }

    public void updateUsers(List<User> users) throws Exception {
        if (isViewAttached()) {
            getView().showUsers(users);
        }
    }

    /**
     * Unlike the observers, this hands over the error without calling loadData afterwards.
     */
    public void handleError(Throwable error) throws Exception {
        if (isViewAttached()) {
            getView().showError(error, true);
        }
    }

}

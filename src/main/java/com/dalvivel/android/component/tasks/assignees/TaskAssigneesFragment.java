/*
 * Shows the requests of one group task in a swipe-to-refresh list and lets the user delete a
 * request, add group members through a choice dialog, and set a request's status. The task is
 * found by mTaskId when it is set, otherwise by mTaskName, always within mGroupId. loadData builds
 * an Rx chain from the presenter's api and, when present, its subscription object, then passes it
 * to the presenter's loadData; setData fills the list and showUsers fills the choice dialog.
 * onViewCreated creates the adapter, so it must run before setData, getData or getRequests.
 */
package com.dalvivel.android.component.tasks.assignees;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.users.UsersChoiceDialogAdapter;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.User;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import com.afollestad.materialdialogs.MaterialDialog;
import app.base.fragment.SwipeRefreshLceFragment;
import app.tasks.request.RequestErrorObserver;
import app.tasks.request.TaskRequestPresenter;
import app.tasks.request.RequestFinishObserver;
import app.tasks.request.TaskRequestView;

import icepick.State;

import j.a.j_2;
import j.a.o_2;
import j.a.p;
import j.a.q;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import uk.nihe.mobile.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;

@FragmentWithArgs
public class TaskAssigneesFragment extends SwipeRefreshLceFragment<List<RequestDTO>, TaskRequestView, TaskRequestPresenter> implements TaskRequestView {

    @Arg(required = false)
    @State public int mGroupId;

    /**
     * Boxed so null can mean the id is unknown, which sends loadData down the lookup-by-name path;
     * removeRequest overwrites it.
     */
    @Arg(required = false)
    @State public Integer mTaskId;

    /**
     * Lookup key and cache key for the task, used only while mTaskId is null.
     */
    @Arg(required = false)
    @State public String mTaskName;

    /**
     * Zero until markUserRemoved sets it; getRequestCount returns it, and loadData treats zero as
     * the current user not being loaded.
     */
    @State public int mCurrentUserId;

    /**
     * Set on the first setData so the one-time refresh there happens once per saved state.
     */
    @State public boolean mCacheRefreshed;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public TaskAssigneesAdapter assigneesAdapter;

    /**
     * Created anew each time the add dialog opens and null before the first open, in which case
     * showUsers does nothing.
     */
    public UsersChoiceDialogAdapter usersChoiceAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_assignees;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TaskAssigneesAdapter adapter = new TaskAssigneesAdapter(getContext());
        assigneesAdapter = adapter;
        // Passes the restored mCurrentUserId on, so after recreation the adapter starts with the
        // same user id.
        adapter.currentUserId = mCurrentUserId;
        adapter.notifyDataSetChanged();

        // The delete call runs on the io scheduler and reports errors through
        // RequestErrorObserver, while the local list is updated at once without waiting for the
        // server.
        assigneesAdapter.assigneeActionListener = request -> {
            TaskRequestPresenter taskPresenter = presenter;
            int groupId = mGroupId;
            int taskId = mTaskId;
            taskPresenter.api.deleteGroupTaskRequest(groupId, taskId, request.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestErrorObserver(taskPresenter));

            // Drop the removed request from the list right away
            TaskAssigneesAdapter currentAdapter = assigneesAdapter;
            // Matches by request id and removes only the first match; break is needed because
            // removal shifts later indexes.
            for (int i = 0; i < currentAdapter.items.size(); i++) {
                if (currentAdapter.items.get(i).getId().equals(request.getId())) {
                    currentAdapter.items.remove(i);
                    currentAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        };

        assigneesAdapter.addClickListener = clickedView -> {
            usersChoiceAdapter = new UsersChoiceDialogAdapter(getContext());

            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.title_assignees_add);
            builder.adapter(usersChoiceAdapter, null);
            builder.positiveText(android.R.string.ok);
            builder.negativeText(android.R.string.cancel);
            // With no users selected nothing is sent. Otherwise the current user is fetched first,
            // createRequests runs with it, and RequestFinishObserver gets the outcome on the main
            // thread.
            builder.onPositive((dialog, action) -> {
                TaskRequestPresenter requestPresenter = presenter;
                int requestGroupId = this.mGroupId;
                int requestTaskId = mTaskId;
                Set<User> selectedUsers = usersChoiceAdapter.selectedUsers;
                if (!selectedUsers.isEmpty()) {
                    requestPresenter.getView().showLoading(false);
                    Single<UserDTO> currentUser = requestPresenter.api.getCurrentUser().subscribeOn(Schedulers.io());
                    currentUser.flatMapCompletable(user -> requestPresenter.createRequests(selectedUsers, requestGroupId, requestTaskId, user))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestFinishObserver(requestPresenter));
                }
            });
            // The dialog opens with an empty list; the members below arrive asynchronously through
            // updateUsers.
            builder.show();

            // Load the group members that can be picked in the dialog
            TaskRequestPresenter taskPresenter = presenter;
            int groupId = this.mGroupId;
            // Only members that isUserRequestable accepts are offered, each turned into a User.
            taskPresenter.api.getGroupMembers(groupId).subscribeOn(Schedulers.io()).flatMap(Observable::fromIterable)
                    .filter(member -> taskPresenter.isUserRequestable(member)).map(User::new).toList().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(users -> taskPresenter.updateUsers((List) users), error -> taskPresenter.handleError(error));
        };

        assigneesAdapter.itemClickListener = this::showStatusDialog;

        mRecyclerView.setAdapter(assigneesAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = this.mRecyclerView;
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.marginResId(R.dimen.activity_horizontal_margin);
        dividerBuilder.colorResId(R.color.colorListDivider);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration(dividerBuilder));
    }

    @Override
    public TaskRequestPresenter createPresenter() {
        DalvivelApiService service = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);

        TaskRequestPresenter presenter = new TaskRequestPresenter(service);
        // loadData composes its extra transformers only when this subscription object is non-null.
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    @Override
    public List<RequestDTO> getRequests() {
        // Returns the adapter's own list, so callers see later changes to it.
        return assigneesAdapter.items;
    }

    @Override
    public void removeRequest(int request) {
        // Stores the given number as mTaskId, so the next loadData takes the lookup-by-id path.
        mTaskId = request;
    }

    @Override
    public int getRequestCount() {
        // Returns mCurrentUserId, so zero here means the current user id is not set yet.
        return mCurrentUserId;
    }

    @Override
    public void showUsers(List<User> users) {
        UsersChoiceDialogAdapter adapter = this.usersChoiceAdapter;
        // The choice adapter exists only once the add dialog has been opened.
        if (adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(users);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List<RequestDTO> products) {
        TaskAssigneesAdapter adapter = this.assigneesAdapter;
        // The list is refilled in place, so the list returned by getData and getRequests keeps its
        // identity.
        adapter.items.clear();
        adapter.items.addAll(products);
        adapter.notifyDataSetChanged();

        // Reload once with pull-to-refresh after the first data arrives
        if (!mCacheRefreshed) {
            // The flag is set before reloading because the reload ends in setData again, and
            // setting it afterwards would reload forever. It is kept in saved state, so a restored
            // fragment does not repeat the reload.
            mCacheRefreshed = true;
            loadData(true);
        }
    }

    @Override
    public List<RequestDTO> getData() {
        return assigneesAdapter.items;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Two paths: by task id when it is known, otherwise by task name.
        Integer taskId = this.mTaskId;
        if (taskId != null) {
            TaskRequestPresenter taskPresenter = presenter;
            int groupId = this.mGroupId;
            int taskIdValue = taskId;
            Single<List<RequestDTO>> requests;
            // For example, on a fresh fragment mCurrentUserId is 0, so the user is loaded
            // alongside the requests; once it is set, only the requests are fetched.
            if (taskPresenter.getView().getRequestCount() == 0) {
                // Current user not known yet: load it together with the requests
                Single<List<RequestDTO>> groupRequests = taskPresenter.api.getGroupTaskRequests(groupId, taskIdValue).single(Collections.emptyList());
                Single<User> currentUser = taskPresenter.api.getCurrentUser().map(TaskRequestPresenter::toUser);
                q cache = taskPresenter.subscription;
                if (cache != null) {
                    p requestsProvider = cache.b().a("task-requests");
                    j_2.a_2 userBuilder = taskPresenter.subscription.a();
                    // The builder's c flag is cleared before the "user" provider is built from it.
                    userBuilder.c = false;
                    j_2<User> userProvider = userBuilder.a("user");
                    Integer key = taskIdValue;
                    // The request list is keyed by the numeric task id here, and the user by the
                    // "user" provider alone.
                    groupRequests = groupRequests.compose(new o_2<>(requestsProvider, key));
                    currentUser = currentUser.compose(new j.a.h_2<>(userProvider));
                }
                // onUserRemoved gets the request list and the user together.
                requests = Single.zip(groupRequests, currentUser, (list, user) -> taskPresenter.onUserRemoved((List) list, user));
            } else {
                requests = taskPresenter.api.getGroupTaskRequests(groupId, taskIdValue).single(Collections.emptyList());
                q cache = taskPresenter.subscription;
                if (cache != null) {
                    p requestsProvider = cache.b().a("task-requests");
                    io.reactivex.SingleTransformer<List<RequestDTO>, List<RequestDTO>> transformer;
                    // pullToRefresh chooses which of the two transformers wraps the list; both use
                    // the same provider and task-id key.
                    if (pullToRefresh) {
                        Integer key = taskIdValue;
                        transformer = new j.a.n_2<>(requestsProvider, key);
                    } else {
                        Integer key = taskIdValue;
                        transformer = new o_2<>(requestsProvider, key);
                    }
                    requests = requests.compose(transformer);
                }
            }
            // The Single is turned into an Observable for the presenter's loadData.
            taskPresenter.loadData(requests.toObservable(), pullToRefresh, false);
        } else {
            // No task id yet: load the task by its name first
            TaskRequestPresenter taskPresenter = presenter;
            int groupId = this.mGroupId;
            String taskName = this.mTaskName;
            Single<List<RequestDTO>> requests;
            if (taskPresenter.getView().getRequestCount() == 0) {
                // The task is looked up by name in the group before its requests can be loaded.
                Single<Task> task = taskPresenter.api.getGroupTask(groupId, taskName).map((Function<TaskDTO, Task>) TaskRequestPresenter::toTaskModel);
                Single<User> currentUser = taskPresenter.api.getCurrentUser().map(TaskRequestPresenter::toUserModel);
                q cache = taskPresenter.subscription;
                if (cache != null) {
                    p taskProvider = cache.b().a("task");
                    j_2.a_2 userBuilder = taskPresenter.subscription.a();
                    userBuilder.c = false;
                    j_2<User> userProvider = userBuilder.a("user");
                    task = task.compose(new o_2<>(taskProvider, taskName));
                    currentUser = currentUser.compose(new j.a.h_2<>(userProvider));
                }
                // cancelTask runs with the combined task before that task's requests are
                // loaded.
                requests = Single.zip(task, currentUser, (loadedTask, user) -> taskPresenter.onTaskUserRemoved(loadedTask, user)).doOnSuccess((Consumer<Task>) loadedTask -> {
                    taskPresenter.cancelTask(loadedTask);
                }).flatMap((Function<Task, SingleSource<List<RequestDTO>>>) loadedTask -> {
                    // The list this emits becomes the result of the whole chain.
                    return taskPresenter.loadTaskRequests(loadedTask);
                });
            } else {
                // With the user already known, the task maps through toTask, and deleteTask and
                // reloadTaskRequests take the place of cancelTask and loadTaskRequests.
                Single<Task> task = taskPresenter.api.getGroupTask(groupId, taskName).map((Function<TaskDTO, Task>) TaskRequestPresenter::toTask);
                q cache = taskPresenter.subscription;
                if (cache != null) {
                    p taskProvider = cache.b().a("task");
                    task = task.compose(new o_2<>(taskProvider, taskName));
                }
                requests = task.doOnSuccess((Consumer<Task>) loadedTask -> {
                    taskPresenter.deleteTask(loadedTask);
                }).flatMap((Function<Task, SingleSource<List<RequestDTO>>>) loadedTask -> {
                    return taskPresenter.reloadTaskRequests(loadedTask);
                });
            }
            // In the by-name path the request list is keyed by the task name rather than an id,
            // with the same pullToRefresh choice as above.
            q cache = taskPresenter.subscription;
            if (cache != null) {
                p requestsProvider = cache.b().a("task-requests");
                requests = requests.compose(pullToRefresh ? new j.a.n_2<>(requestsProvider, taskName) : new o_2<>(requestsProvider, taskName));
            }
            taskPresenter.loadData(requests.toObservable(), pullToRefresh, false);
        }
    }

    /**
     * Positions 0 and 1 of task_statuses map to ACCEPT and REJECT, and any other position does
     * nothing. The chosen status goes into a copy made by the builder, which is saved under the
     * current group and task id.
     */
    public final void showStatusDialog(RequestDTO selectedRequest) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(getString(R.string.title_dialog_attendee_status, selectedRequest.getTarget().getName()));
        builder.items(R.array.task_statuses);
        builder.itemsCallback((dialog, itemView, position, text) -> {
            switch (position) {
                case 0:
                    presenter.saveRequest(mGroupId, mTaskId,
                            new RequestDTO.Builder(selectedRequest).status("ACCEPT").build());
                    break;
                case 1:
                    presenter.saveRequest(mGroupId, mTaskId,
                            new RequestDTO.Builder(selectedRequest).status("REJECT").build());
                    break;
            }
        });
        builder.show();
    }

    @Override
    public void markUserRemoved(int userId) {
        mCurrentUserId = userId;
        // mCurrentUserId is written on the calling thread, while the adapter is refreshed on the
        // UI thread, where notifyDataSetChanged must run.
        getActivity().runOnUiThread(() -> {
            TaskAssigneesAdapter adapter = this.assigneesAdapter;
            adapter.currentUserId = this.mCurrentUserId;
            adapter.notifyDataSetChanged();
        });
    }
}

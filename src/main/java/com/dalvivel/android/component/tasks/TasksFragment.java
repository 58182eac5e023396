/*
 * Shows a group's tasks in a RecyclerView, split into category sections with sticky headers, and
 * lets the user create, start, pause, complete, assign, delete, edit, save offline and categorise
 * tasks. Loading runs through loadData(), which builds the categorised-tasks request, may compose
 * a cache transformer onto it, and hands it to the presenter. Results arrive in setData(), which
 * fills the adapter and, on the first delivery, asks once more with pullToRefresh true. Several
 * actions call the presenter's api directly and subscribe one of the presenter's observers.
 * loadData() and several actions read mGroup.getId(), so mGroup must be set through the fragment
 * argument, restored state or onGroupLoaded() before they run.
 */
package com.dalvivel.android.component.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notify.AnalyticsLogger;
import app.tasks.TaskCategoryObserver;
import app.tasks.TaskPostObserver;
import app.tasks.TaskRemoveObserver;
import app.tasks.TaskSaveObserver;
import app.tasks.TasksPresenter;
import app.tasks.TasksView;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.base.fragment.ObservingLceFragment;
import app.presenter.view.FragmentVisibilityHelper;
import app.mvp.presenter.BasePresenter;

import b.w.u;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.tasks.details.TaskDetailsActivity;
import com.dalvivel.android.component.tasks.edit.EditTaskActivity;
import com.dalvivel.android.component.tasks.edit.EditTaskFragment;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CategorisedTasksDTO;
import com.dalvivel.android.data.api.dto.TaskCategoryDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.CategorisedTasks;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.TaskCategory;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import j.a.o_2;
import j.a.p;
import j.a.q;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import org.parceler.Parcels;
import java.util.Set;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class TasksFragment extends ObservingLceFragment<CategorisedTasks, TasksView, TasksPresenter>
        implements TasksView {

    public static final String TAG = TasksFragment.class.getName();

    /**
     * Arrives as a fragment argument through GroupBundler, survives recreation through
     * ParcelBundler, and is replaced by onGroupLoaded(). Its id scopes the list request, the cache
     * entry in loadData(), and the task and category calls.
     */
    @Arg(bundler = GroupBundler.class)
    @State(ParcelBundler.class)
    public Group mGroup;
    /**
     * Set from the filter dialog and passed as the second argument to getGroupTasksCategorised.
     * When true, loadData() picks the n_2 transformer whatever pullToRefresh is.
     */
    @State
    public boolean mShowCompleted;
    /**
     * Becomes true after the first setData(), so the follow-up refresh runs only once. Because it
     * is saved state, it stays true after recreation, and a restored fragment does not repeat that
     * refresh.
     */
    @State
    public boolean mCacheRefreshed;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.add_task)
    public FloatingActionButton mAddTaskFab;
    /**
     * Created in onViewCreated(). Its categorisedTasks is read by getData(), removeTask() and the
     * category editor, which returns early while it is null.
     */
    public TasksAdapter tasksAdapter;

    /**
     * Holds the single loading dialog. showProgressDialog() dismisses any existing one before
     * storing a new one, so at most one is ever held here.
     */
    public MaterialDialog progressDialog;

    /**
     * Only the save-offline request is added here. onDestroyView() clears it so that its success
     * or error callback cannot run after the view is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Non-null only while the edit-categories dialog is open. removeTask() refreshes it when set,
     * and any button of that dialog sets it back to null.
     */
    public EditCategoriesAdapter editCategoriesAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_tasks;
    }

    /**
     * Gives the presenter its own API service and the application's image cache. loadData() reads both
     * back, and without imageCache a load skips the cache transformer.
     */
    @Override
    public TasksPresenter createPresenter() {
        DalvivelApiService apiService =
                DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
        TasksPresenter tasksPresenter = new TasksPresenter(apiService);
        tasksPresenter.subscription = DalvivelApplication.getImageCache(getContext());
        return tasksPresenter;
    }

    public void setRefreshing2(boolean refreshing) {
        FragmentVisibilityHelper.setRefreshing(this, refreshing);
    }

    @Override
    public void animateEmptyView(boolean empty) {
        // Only the empty case changes the message; the superclass animates the empty view in both
        // cases.
        if (empty) {
            emptyText.setText(R.string.message_no_tasks);
        }
        super.animateEmptyView(empty);
    }

    /**
     * Left empty, so hiding or showing this fragment changes nothing here.
     */
    @Override
    public void onHiddenChanged(boolean checkPermissions) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this call, onCreateOptionsMenu() and onOptionsItemSelected() would not be
        // invoked for this fragment.
        setHasOptionsMenu(true);

        tasksAdapter = new TasksAdapter(getContext());
        // Tapping a row opens the task's details screen, and the row's actions control opens the
        // bottom sheet built in showTaskActions().
        tasksAdapter.itemClickListener = task -> TaskDetailsActivity.start(getContext(), task);
        tasksAdapter.actionsMenuListener = this::showTaskActions;
        // Inline creation inside a section: the new task carries only its name and the status
        // NOT_STARTED, and the presenter receives mGroup together with the section's category id.
        tasksAdapter.createListener = (categoryId, taskName) -> {
            Task task = new Task.Builder()
                    .status("NOT_STARTED")
                    .friendlyName(taskName)
                    .build();

            presenter.createTask(mGroup, task, categoryId);
        };
        mRecyclerView.setAdapter(tasksAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(getContext());
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.colorResId(R.color.colorListDivider);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(dividerBuilder));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides the add button and scrolling up (dy < 0) shows it
                // again. The visibility checks stop hide() or show() from repeating on every
                // scroll event, and dy of 0 changes nothing.
                if (dy > 0 && mAddTaskFab.getVisibility() == View.VISIBLE) {
                    mAddTaskFab.hide();
                } else if (dy < 0 && mAddTaskFab.getVisibility() != View.VISIBLE) {
                    mAddTaskFab.show();
                }
            }
        });
        // Sticky headers are grouped by the ids returned from TasksStickyHeaderAdapter.getHeaderId(int).
        mRecyclerView.addItemDecoration(new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(
                new TasksStickyHeaderAdapter(tasksAdapter)));
    }

    /**
     * Opens a bottom-sheet menu titled with the task's friendly name. The menu resource depends on
     * whether the status is COMPLETED, and for an IN_PROGRESS task the start item is relabelled as
     * pause. The task's status must be non-null, because equals is called on it. If the activity
     * has no bottom_sheet view, it logs an error and shows nothing.
     */
    public final void showTaskActions(Task task) {
        final BottomSheetLayout sheetLayout = (BottomSheetLayout) requireActivity()
                .findViewById(R.id.bottom_sheet);
        if (sheetLayout == null) {
            Log.e(TAG, "No bottom sheet layout found");
            return;
        }

        com.flipboard.bottomsheet.commons.MenuSheetView mb = new com.flipboard.bottomsheet.commons.MenuSheetView(getContext(),
                com.flipboard.bottomsheet.commons.MenuSheetView.MenuType.LIST,
                task.getFriendlyName(),
                menuItem -> {
                    // Every branch except edit dismisses the sheet first. Edit leaves it open, and
                    // onActivityResult() dismisses it when the edit screen returns. The listener
                    // returns true for every item, including ids not handled here.
                    switch (menuItem.getItemId()) {
                        case R.id.action_assign_self: {
                            sheetLayout.dismissSheet();
                            TasksPresenter tasksPresenter = presenter;
                            int groupId = mGroup.getId();
                            // Assigning takes two calls chained with flatMap: the current user is
                            // fetched and then passed to acceptTask. Both run on the io scheduler,
                            // and TaskPostObserver gets the outcome on the main thread.
                            tasksPresenter.api.getCurrentUser()
                                    .subscribeOn(Schedulers.io())
                                    .flatMap((Function<UserDTO, SingleSource<Object>>) user -> tasksPresenter.acceptTask(groupId, task, user))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TaskPostObserver(tasksPresenter));
                            break;
                        }
                        case R.id.action_complete:
                            sheetLayout.dismissSheet();
                            // Completion copies the task with status COMPLETED and leaves the
                            // update to the presenter.
                            presenter.updateTask(mGroup.getId(), new Task.Builder(task)
                                    .status("COMPLETED")
                                    .build());
                            break;
                        case R.id.action_delete: {
                            sheetLayout.dismissSheet();
                            TasksPresenter tasksPresenter = presenter;
                            int groupId = mGroup.getId();
                            // The task is deleted on the server straight away, with no
                            // confirmation step, and TaskSaveObserver gets the result on the main
                            // thread.
                            tasksPresenter.api.deleteGroupTask(groupId, task.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TaskSaveObserver(tasksPresenter));
                            break;
                        }
                        case R.id.action_edit:
                            // The edit result is handled in onActivityResult() under
                            // EditTaskFragment.REQUEST_EDIT_TASK.
                            EditTaskActivity.startEditTask(TasksFragment.this, task);
                            break;
                        case R.id.action_save_offline:
                            sheetLayout.dismissSheet();

                            showProgressDialog();
                            // The task is fetched with a new API service from the application's
                            // Retrofit rather than the presenter's api, and with the task's own
                            // group id rather than mGroup. The subscription goes into disposables
                            // so that onDestroyView() can cancel it.
                            disposables.add(DalvivelApplication.getRetrofit(getContext())
                                    .create(DalvivelApiService.class)
                                    .getGroupTask(task.getGroup().getId(), task.getId())
                                    .map((Function<TaskDTO, Task>) Task::new)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        // The id is added in place to the adapter's own offline
                                        // set. That set is then written to the default
                                        // SharedPreferences under offline_tasks, and the whole
                                        // list is redrawn.
                                        Set<Integer> offlineTasks =
                                                tasksAdapter.offlineTaskIds;
                                        offlineTasks.add(result.getId());

                                        u.b().a(realm -> realm.b(result));

                                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                                .edit()
                                                .putString(
                                                        "offline_tasks",
                                                        u.a(offlineTasks))
                                                .apply();

                                        tasksAdapter.notifyDataSetChanged();

                                        hideProgressDialog();
                                    }, error -> {
                                        // On failure nothing is stored, but the progress dialog is
                                        // still dismissed.
                                        showError(error, true);

                                        hideProgressDialog();
                                    }));
                            break;
                        case R.id.action_start:
                            sheetLayout.dismissSheet();
                            // Start works as a toggle. IN_PROGRESS goes to WAITING, which is the
                            // pause item, and any other status goes to IN_PROGRESS. For example, a
                            // NOT_STARTED task moves to IN_PROGRESS, and the next tap moves it to
                            // WAITING.
                            if (task.getStatus().equals("IN_PROGRESS")) {
                                presenter.updateTask(mGroup.getId(), new Task.Builder(task)
                                        .status("WAITING")
                                        .build());
                            } else {
                                presenter.updateTask(mGroup.getId(), new Task.Builder(task)
                                        .status("IN_PROGRESS")
                                        .build());
                            }
                            break;
                    }
                    return true;
                });

        mb.inflateMenu(task.getStatus().equals("COMPLETED") ?
                R.menu.menu_task_actions_completed : R.menu.menu_task_actions);

        // This matches the toggle in the action_start branch, so the item reads pause exactly when
        // tapping it will set WAITING.
        if (task.getStatus().equals("IN_PROGRESS")) {
            mb.getMenu().findItem(R.id.action_start)
                    .setTitle(R.string.action_pause)
                    .setIcon(R.drawable.ic_pause);
        }

        sheetLayout.showWithSheetView(mb, null);
    }

    public void a(Object data) {
    }

    /**
     * Any open bottom sheet is dismissed first, even when the intent is null and nothing else
     * happens. The returned task is unwrapped with Parceler from the result_task_data extra, so
     * the extras must be present and hold that key.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BottomSheetLayout sheetLayout = (BottomSheetLayout) requireActivity()
                .findViewById(R.id.bottom_sheet);
        if (sheetLayout != null) {
            sheetLayout.dismissSheet();
        }

        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        Task task = (Task) Parcels.unwrap(extras.getParcelable("result_task_data"));

        switch (requestCode) {
            // Request code 0 creates the returned task with a null category. REQUEST_EDIT_TASK
            // updates it within mGroup. Each of these logs an analytics event, and any other
            // request code is ignored.
            case 0:
                presenter.createTask(mGroup, task, null);

                AnalyticsLogger.logTaskEvent(getContext(), task, "create");
                break;
            case EditTaskFragment.REQUEST_EDIT_TASK:
                presenter.updateTask(mGroup.getId(), task);

                AnalyticsLogger.logTaskEvent(getContext(), task, "edit");
                break;
        }


    }

    /**
     * Positive-button handler of the create-category dialog opened by the add button. A blank or
     * whitespace-only name does nothing. The checked radio button maps color1 to color9 to index 1
     * to 9, and no selection gives 0. For example, the name " Home " with color3 checked sends the
     * name Home with colorIndex 3. Headers use colorIndex as an index into
     * R.array.category_colors, so that array needs an entry for every value from 0 to 9.
     */
    public void createCategory(MaterialDialog dialog, DialogAction which) {
        EditText taskCategory = dialog.getCustomView().findViewById(R.id.editText);
        String taskCategoryName = taskCategory.getText().toString().trim();
        if (taskCategoryName.isEmpty()) {
            return;
        }

        RadioGroup radioGroup = dialog.getCustomView().findViewById(R.id.radio_group);

        int colorIndex;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.color1:
                colorIndex = 1;
                break;
            case R.id.color2:
                colorIndex = 2;
                break;
            case R.id.color3:
                colorIndex = 3;
                break;
            case R.id.color4:
                colorIndex = 4;
                break;
            case R.id.color5:
                colorIndex = 5;
                break;
            case R.id.color6:
                colorIndex = 6;
                break;
            case R.id.color7:
                colorIndex = 7;
                break;
            case R.id.color8:
                colorIndex = 8;
                break;
            case R.id.color9:
                colorIndex = 9;
                break;
            default:
                colorIndex = 0;
                break;
        }

        // The model is built first and then copied field by field into the request DTO. The
        // progress dialog is shown before the call, and TaskCategoryObserver receives the server's
        // answer on the main thread.
        TaskCategory taskCategory2 = new TaskCategory.Builder()
                .name(taskCategoryName)
                .colorIndex(colorIndex)
                .build();

        TasksPresenter tasksPresenter = presenter;
        Group group = mGroup;
        tasksPresenter.getView().showProgressDialog();
        TaskCategoryDTO dto = new TaskCategoryDTO.Builder()
                .name(taskCategory2.getName())
                .colorIndex(taskCategory2.getColorIndex())
                .build();
        tasksPresenter.api.createGroupTaskCategory(group.getId(), dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskCategoryObserver(tasksPresenter));
    }

    /**
     * Does nothing when no dialog is held. Clearing the field afterwards lets showProgressDialog()
     * and onDestroyView() call this method repeatedly.
     */
    @Override
    public void hideProgressDialog() {
        MaterialDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tasks, menu);
    }

    /**
     * Returns true for every item, unknown ones included. The category editor needs loaded data:
     * before the first setData() this returns false and opens nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
            case R.id.action_categories_edit:
                if (tasksAdapter.categorisedTasks == null) {
                    return false;
                }

                editCategoriesAdapter = new EditCategoriesAdapter();
                // Each delete in the editor shows progress, removes the category on the server,
                // and passes the category id to TaskRemoveObserver. removeTask() refreshes this
                // adapter while the dialog is open.
                editCategoriesAdapter.listener = category -> {
                    TasksPresenter tasksPresenter = presenter;
                    int groupId = mGroup.getId();
                    long categoryId = category.getId();
                    tasksPresenter.getView().showProgressDialog();
                    tasksPresenter.api.deleteGroupTaskCategory(groupId, categoryId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TaskRemoveObserver(tasksPresenter, categoryId));
                };
                editCategoriesAdapter.setItems(tasksAdapter.categorisedTasks.getCategories());

                MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getContext());
                mBuilder.title(R.string.title_edit_categories);
                mBuilder.positiveText(android.R.string.ok);
                mBuilder.adapter(editCategoriesAdapter, null);
                // Whichever button is pressed, the field is cleared, so removeTask() stops pushing
                // updates into a closed dialog.
                mBuilder.onAny((dialog, which) -> editCategoriesAdapter = null);
                mBuilder.show();
                break;
            case R.id.action_filter_list:
                MaterialDialog.Builder mBuilder2 = new MaterialDialog.Builder(getContext());
                mBuilder2.title(R.string.title_filter);
                mBuilder2.positiveText(android.R.string.ok);
                mBuilder2.negativeText(android.R.string.cancel);
                // A missing checkbox counts as unchecked. The reload asks the server (pullToRefresh
                // true): the cached entry is keyed by group alone and may hold the other filter's list.
                mBuilder2.onPositive((dialog, which) -> {
                    mShowCompleted = dialog.isPromptCheckBoxChecked();
                    loadData(true);
                });
                // The checkbox starts at the current filter value, so pressing OK without a change
                // reloads with the same filter.
                mBuilder2.checkBoxPrompt(mBuilder2.getContext().getResources().getText(R.string.task_show_completed), mShowCompleted, null);
                mBuilder2.show();
                break;
        }
        return true;
    }

    /**
     * Replaces the adapter data and brings back the add button. On the first delivery only, it
     * reloads with pullToRefresh true, which selects the other transformer in loadData(). The flag is set
     * before that call, so the refreshed delivery does not trigger another reload.
     */
    @Override
    public void setData(CategorisedTasks data) {
        CategorisedTasks categorisedTasks = data;
        tasksAdapter.setCategorisedTasks(categorisedTasks);
        tasksAdapter.notifyDataSetChanged();

        if (mAddTaskFab.getVisibility() != View.VISIBLE) {
            mAddTaskFab.show();
        }

        if (!mCacheRefreshed) {
            showContent();

            // For example, the first open with the filter off loads through o_2. This delivery
            // then sets the flag and reloads with true, which goes through n_2, and that second
            // delivery skips this block.
            mCacheRefreshed = true;
            loadData(true);
        }
    }

    @Override
    public void showSuccess() {
        Toast.makeText(getContext(), R.string.text_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * The offline-save subscription and the dialog are released before the views are torn down, so
     * neither outlives the view.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        hideProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void showProgressDialog() {
        // Closing any current dialog first keeps only one indeterminate loading dialog in
        // progressDialog.
        hideProgressDialog();

        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getContext());
        mBuilder.title(R.string.message_loading);
        mBuilder.progress(true, 0);
        progressDialog = mBuilder.show();
    }

    /**
     * Moves the tasks of a deleted category into the uncategorised list and drops the category
     * from both the map and the category list, editing the adapter's current data in place. The
     * adapter data must be loaded, because it is read without a null check. An id missing from the
     * map returns before anything changes. For example, removing category 7 with two tasks appends
     * both to the uncategorised list, removes key 7, and removes the list entry whose id is 7.
     */
    @Override
    public void removeTask(long categoryId) {
        CategorisedTasks tasks = tasksAdapter.categorisedTasks;

        List<Task> reclaimedTasks = tasks.getCategorisedTasks().get(categoryId);
        if (reclaimedTasks == null) {
            return;
        }

        // Add the reclaimed tasks back to the uncategorised list
        tasks.getUncategorisedTasks().addAll(reclaimedTasks);

        // Remove the category
        tasks.getCategorisedTasks().remove(categoryId);

        // Find and remove the category from the category list
        for (int i = 0; i < tasks.getCategories().size(); i++) {
            // Stopping at the first match avoids stepping over the element that shifts into index
            // i after the removal.
            if (tasks.getCategories().get(i).getId() == categoryId) {
                tasks.getCategories().remove(i);
                break;
            }
        }

        tasksAdapter.setCategorisedTasks(tasks);

        // Keeps an open category editor in step with the shortened list.
        if (editCategoriesAdapter != null) {
            editCategoriesAdapter.setItems(tasks.getCategories());
            editCategoriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The reload uses pullToRefresh false, so a cached transformer may serve it. mCacheRefreshed
     * is not reset, so no extra refresh follows once it is already true.
     */
    @Override
    public void onGroupLoaded(final Group group) {
        mGroup = group;

        loadData(false);
    }

    /**
     * May be null before the first delivery; onOptionsItemSelected() checks for that case.
     */
    @Override
    public CategorisedTasks getData() {
        return tasksAdapter.categorisedTasks;
    }

    /**
     * Builds the categorised-tasks request for mGroup with the current filter. When the presenter
     * has a cache, one transformer is composed over the tasks-dto entry and keyed by the group id.
     * Only a plain load of the unfiltered list (pullToRefresh false and mShowCompleted false) gets
     * o_2, and every refresh or completed-tasks load gets j.a.n_2. The DTO is mapped to
     * CategorisedTasks and passed to the presenter with pullToRefresh and false.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        TasksPresenter basePresenter = presenter;
        int groupId = mGroup.getId();
        boolean showCompleted = mShowCompleted;
        Single<CategorisedTasksDTO> observable = basePresenter.api.getGroupTasksCategorised(groupId, showCompleted);
        q cache = basePresenter.subscription;
        // Without a cache the plain network request is used, whatever the flags are.
        if (cache != null) {
            p provider = cache.b().a("tasks-dto");
            SingleTransformer<CategorisedTasksDTO, CategorisedTasksDTO> transformer;
            if (!pullToRefresh && !showCompleted) {
                transformer = new o_2<>(provider, groupId);
            } else {
                transformer = new j.a.n_2<>(provider, groupId);
            }
            observable = observable.compose(transformer);
        }
        basePresenter.loadData(observable.map(CategorisedTasks::new).toObservable(),
                pullToRefresh, false);
    }
}

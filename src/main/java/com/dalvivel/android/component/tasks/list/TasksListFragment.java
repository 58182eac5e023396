/*
 * Shows the tasks of one category within one group as a swipe-refreshable list. The group and
 * taskCategory arguments are declared as fragment arguments and must be set before loadData runs.
 * loadData builds the request from the API and hands it to the presenter. Results come back
 * through setData, which replaces the adapter's contents. getData returns the adapter's own list,
 * so it always reflects what is shown.
 */
package com.dalvivel.android.component.tasks.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.tasks.details.TaskDetailsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.TaskCategory;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.base.fragment.SwipeRefreshLceFragment;
import app.bundle.args.GroupBundler;
import app.bundle.args.TaskCategoryBundler;
import app.tasks.list.TaskListAdapter;
import app.tasks.list.TasksRequest;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import io.reactivex.Observable;

import java.util.List;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class TasksListFragment extends SwipeRefreshLceFragment<List<Task>, MvpLceView<List<Task>>, TasksRequest> {

    @Arg(bundler = GroupBundler.class)
    public Group group;

    @Arg(bundler = TaskCategoryBundler.class)
    public TaskCategory taskCategory;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.add_task)
    public View mAddTaskButton;

    public TaskListAdapter adapter;

    /**
     * The add button is always hidden here, and tapping a row opens TaskDetailsActivity for that
     * task. setData and getData use the adapter, which exists only once this has run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAddTaskButton.setVisibility(View.GONE);

        adapter = new TaskListAdapter();
        adapter.itemListener = task -> TaskDetailsActivity.start(getContext(), task);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(List<Task> data) {
        // The list's contents are replaced rather than the list itself, so getData keeps returning
        // the same object the adapter renders.
        adapter.items.clear();
        adapter.items.addAll(data);
        // Tells the adapter's observers that the whole data set changed
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<Task> getData() {
        return adapter.items;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_tasks;
    }

    @Override
    public void loadData(boolean refresh) {
        // flatMap emits each element of the response, map wraps each one in a Task, and toList
        // gathers them into a single list. toObservable turns that back into an Observable for the
        // presenter. The refresh flag is passed through unchanged.
        presenter.loadData(presenter.api.getCategoryTasks(group.getId(), taskCategory.getId())
                        .flatMap(Observable::fromIterable)
                        .map(Task::new)
                        .toList().toObservable(),
                refresh, false);
    }

    @Override
    public TasksRequest createPresenter() {
        // The presenter gets an API service created from the application's Retrofit instance for
        // this context.
        DalvivelApiService dalvivelApiService = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
        return new TasksRequest(dalvivelApiService);
    }
}

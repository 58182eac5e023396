/*
 * RecyclerView adapter that shows tasks with TasksAdapter's row holder, hides each row's actions
 * menu, and reports row taps to the inherited item listener.
 */
package app.tasks.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvivel.android.component.tasks.TasksAdapter;
import com.dalvivel.android.model.Task;

import app.base.adapter.BaseRecyclerAdapter;

import uk.nihe.mobile.R;

public class TaskListAdapter extends BaseRecyclerAdapter<Task, RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TasksAdapter.TaskViewHolder taskHolder = (TasksAdapter.TaskViewHolder) holder;
        final Task item = items.get(position);

        taskHolder.bind(item);

        taskHolder.mActionsMenuButton.setVisibility(View.GONE);

        // The click listener is attached only if itemListener is set when the row is bound.
        if (itemListener != null) {
            taskHolder.mRoot.setOnClickListener((v) -> itemListener.onItemClick(item));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int type) {
        return new TasksAdapter.TaskViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.list_item_task;
    }
}

/*
 * Shows tasks grouped by category as a flat list of ListItem rows with three view types. Nothing
 * appears until setCategorisedTasks builds items from a CategorisedTasks value. getItemViewType
 * tells onCreateViewHolder which layout to inflate. onBindViewHolder then fills the holder from
 * the matching item and wires clicks to the optional listener fields. Offline task ids are read
 * once from shared preferences when the adapter is constructed.
 */
package com.dalvivel.android.component.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter.ItemCallback;
import app.base.adapter.BaseRecyclerAdapter;

import b.w.u;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.CategorisedTasks;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.TaskCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import uk.nihe.mobile.R;

public class TasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public CategorisedTasks categorisedTasks;
    /**
     * When null, task rows hide their actions menu button; when set, the button is shown and
     * reports its row's task.
     */
    public ItemCallback<Task> actionsMenuListener;
    public CreateTaskListener createListener;
    /**
     * Checked when a row is bound, so rows bound while it is null get no click handler from this
     * adapter.
     */
    public BaseRecyclerAdapter.ItemCallback<Task> itemClickListener;
    /**
     * Holds whatever u.f returns for the stored preference string; onBindViewHolder checks each
     * task id against it to show or hide the offline indicator.
     */
    public Set<Integer> offlineTaskIds;
    /**
     * Null until setCategorisedTasks runs, which is why getItemCount checks categorisedTasks
     * before touching it.
     */
    public List<ListItem> items;

    public interface CreateTaskListener {
        void onCreateTask(Long categoryId, String taskName);
    }

    public TasksAdapter(Context context) {
        this.context = context;

        // Ids of the tasks stored for offline use
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String offlineTasksPref = preferences.getString("offline_tasks", "");
        // The preference is read only here, so later changes to it are not seen by this adapter.
        offlineTaskIds = u.f(offlineTasksPref);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TASK_CREATE and TASK_CATEGORY falls through to the task row
        // layout, and that includes TASK.
        if (viewType == ListItem.TASK_CREATE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_task_create, parent, false);
            return new TaskCreateViewHolder(view);
        } else if (viewType == ListItem.TASK_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_header_task_category, parent, false);
            return new TaskCategoryHeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each ListItem subclass returns a fixed type: TaskItem gives TASK (0), TaskCreateItem
        // gives TASK_CREATE (1) and CategoryHeaderItem gives TASK_CATEGORY (2).
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (holder instanceof TaskViewHolder && item instanceof TaskItem) {
            TaskViewHolder taskHolder = (TaskViewHolder) holder;

            Task task = ((TaskItem) item).task;
            taskHolder.bind(task);

            // This is set on every bind because the view may be recycled from a row that showed a
            // different task.
            taskHolder.mOfflineIndicator.setVisibility(
                    offlineTaskIds.contains(task.getId())
                            ? View.VISIBLE : View.GONE
            );

            if (itemClickListener != null) {
                taskHolder.mRoot.setOnClickListener(
                        view -> itemClickListener.onItemClick(task));
            }

            // Both branches set visibility and the click handler, so a recycled button never keeps
            // a handler from another task.
            if (actionsMenuListener != null) {
                taskHolder.mActionsMenuButton.setVisibility(View.VISIBLE);
                taskHolder.mActionsMenuButton.setOnClickListener(
                        view -> actionsMenuListener.onItemClick(task));
            } else {
                taskHolder.mActionsMenuButton.setVisibility(View.GONE);
                taskHolder.mActionsMenuButton.setOnClickListener(null);
            }
        } else if (holder instanceof TaskCreateViewHolder) {
            TaskCreateViewHolder createHolder = (TaskCreateViewHolder) holder;
            // The listener is replaced on every bind. item is the TaskCreateItem at this position,
            // so its categoryId reaches the listener, and that id is null for the final row.
            createHolder.mTaskName.setOnEditorActionListener((textView, i, keyEvent) -> {
                // Blank or whitespace-only input returns true, marking the action as handled, and
                // creates no task; for example "  " trims to empty.
                if (textView.getText().toString().trim().isEmpty()) {
                    return true;
                }

                if (createListener != null) {
                    // The untrimmed text is passed on, so " Call " is sent with its spaces.
                    createListener.onCreateTask(item.categoryId, textView.getText().toString());
                }

                // The box is cleared even when no listener is set, and returning false lets the
                // editor's default action run.
                textView.setText(null);
                return false;
            });
        } else if (holder instanceof TaskCategoryHeaderViewHolder) {
            // The view type came from this item, so a header holder is only bound to a
            // CategoryHeaderItem.
            CategoryHeaderItem categoryHeaderItem = (CategoryHeaderItem) item;
            TaskCategoryHeaderViewHolder categoryHeaderViewHolder = (TaskCategoryHeaderViewHolder) holder;

            if (categoryHeaderItem.category != null) {
                categoryHeaderViewHolder.mTitle.setText(categoryHeaderItem.category.getName());
                // getColorIndex selects an entry of category_colors and so must lie from 0 to
                // length - 1; for example, index 2 picks the third colour.
                categoryHeaderViewHolder.mRoot.setBackgroundColor(
                        categoryHeaderViewHolder.categoryColors[categoryHeaderItem.category.getColorIndex()]);
            } else {
                // A header with a null category stands for tasks with no category and uses the
                // fallback grey.
                categoryHeaderViewHolder.mTitle.setText("Uncategorised");
                categoryHeaderViewHolder.mRoot.setBackgroundColor(
                        categoryHeaderViewHolder.colorBlueGrayLight);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (categorisedTasks == null) {
            return 0;
        }

        return items.size();
    }

    /**
     * Rebuilds items from scratch without calling any notify method. categorisedTasks must not be
     * null.
     */
    public void setCategorisedTasks(CategorisedTasks categorisedTasks) {
        this.categorisedTasks = categorisedTasks;
        this.items = new ArrayList<>();

        // Row order follows the map's key iteration order. For each key, a linear search of
        // getCategories finds the matching category, and the ids are compared with equals so boxed
        // Longs match by value.
        for (Long categoryId : categorisedTasks.getCategorisedTasks().keySet()) {
            List<Task> categoryTasks = categorisedTasks.getCategorisedTasks().get(categoryId);

            TaskCategory category = null;
            for (TaskCategory c : categorisedTasks.getCategories()) {
                if (c.getId().equals(categoryId)) {
                    category = c;
                    break;
                }
            }

            // Each known category's tasks are followed by a row for creating a task in it
            if (category != null) {
                // Tasks under a key with no matching category are left out and get no create row.
                // For example, keys 5 and 9 with only category 5 known give 5's tasks, then 5's
                // create row; 9's tasks are skipped.
                for (Task task : categoryTasks) {
                    items.add(new TaskItem(task));
                }

                items.add(new TaskCreateItem(category));
            }
        }

        // Uncategorised tasks always come last, followed by a create row whose category is null.
        List<Task> uncategorisedTasks = categorisedTasks.getUncategorisedTasks();
        for (Task task : uncategorisedTasks) {
            items.add(new TaskItem(task));
        }

        items.add(new TaskCreateItem());
    }

    /**
     * Base of every row. categoryId is the category a row's task has, or the one a new task would
     * get, and it is null for none.
     */
    public static abstract class ListItem {
        static final int TASK = 0;
        static final int TASK_CREATE = 1;
        static final int TASK_CATEGORY = 2;

        public final Long categoryId;

        public ListItem(Long categoryId) {
            this.categoryId = categoryId;
        }

        public ListItem() {
            this.categoryId = null;
        }

        public abstract int getViewType();
    }

    public static class TaskItem extends ListItem {
        public final Task task;

        public TaskItem(Task task) {
            super(task.getCategory() != null ? task.getCategory().getId() : null);

            this.task = task;
        }

        @Override
        public int getViewType() {
            return TASK;
        }
    }

    public static class TaskCreateItem extends ListItem {
        public TaskCategory category;

        public TaskCreateItem(TaskCategory category) {
            super(category != null ? category.getId() : null);
            this.category = category;
        }

        public TaskCreateItem() {
            super(null);
        }

        @Override
        public int getViewType() {
            return TASK_CREATE;
        }
    }

    /**
     * Uses the no-argument ListItem constructor, so its categoryId is null; category is assigned
     * directly by whoever builds it.
     */
    public static class CategoryHeaderItem extends ListItem {
        public TaskCategory category;

        @Override
        public int getViewType() {
            return TASK_CATEGORY;
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        public View mRoot;

        @BindView(R.id.status_image)
        public ImageView mStatusImage;

        @BindView(R.id.title)
        public TextView mTitle;

        @BindView(R.id.subtitle)
        public TextView mSubtitle;

        @BindView(R.id.actions_menu)
        public ImageButton mActionsMenuButton;

        @BindView(R.id.overdue_indicator)
        public View mOverdueIndicator;

        @BindView(R.id.offline_indicator)
        public View mOfflineIndicator;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressBar;

        @BindString(R.string.task_status_not_started)  public String mStringStatusNotStarted;
        @BindString(R.string.task_status_in_progress)  public String mStringStatusInProgress;
        @BindString(R.string.task_status_deferred)  public String mStringStatusDeffered;
        @BindString(R.string.task_status_waiting)  public String mStringStatusWaiting;
        @BindString(R.string.task_status_completed)  public String mStringStatusCompleted;

        public TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the title, status label, status icon, overdue marker and progress bar from the
         * task. Each view is set on every call, so a recycled row shows only this task.
         */
        public void bind(Task task) {
            mTitle.setText(task.getFriendlyName());

            String statusText;
            // Any unknown status string falls back to the not-started label. getStatus must not
            // return null, or the switch throws NullPointerException.
            switch (task.getStatus()) {
                case "IN_PROGRESS":
                    statusText = mStringStatusInProgress;
                    break;

                case "DEFERRED":
                    statusText = mStringStatusDeffered;
                    break;

                case "WAITING":
                    statusText = mStringStatusWaiting;
                    break;

                case "COMPLETED":
                    statusText = mStringStatusCompleted;
                    break;

                case "NOT_STARTED":
                default:
                    statusText = mStringStatusNotStarted;
                    break;
            }

            mSubtitle.setText(statusText);

            switch (task.getStatus()) {
                case "IN_PROGRESS":
                    mStatusImage.setImageResource(R.drawable.ic_task_inprogress);
                    break;

                case "DEFERRED":
                    mStatusImage.setImageResource(R.drawable.ic_task_deferred);
                    break;

                case "WAITING":
                    mStatusImage.setImageResource(R.drawable.ic_task_waiting);
                    break;

                // NOT_STARTED, COMPLETED and every other status share the regular icon.
                default:
                    mStatusImage.setImageResource(R.drawable.ic_task_regular);
            }

            // A due date of zero or less counts as none; any other value is compared as epoch
            // milliseconds, so a due time one minute ago shows the marker.
            if (task.getDueDate() > 0 && task.getDueDate() < System.currentTimeMillis()) {
                mOverdueIndicator.setVisibility(View.VISIBLE);
            } else {
                mOverdueIndicator.setVisibility(View.GONE);
            }

            if (task.getStatus().equals("IN_PROGRESS")) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(task.getProgress() != null ? task.getProgress() : 0);
            } else {
                // INVISIBLE rather than GONE keeps the bar's space, so the row layout stays the
                // same across statuses.
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class TaskCreateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_name)
        public EditText mTaskName;

        public TaskCreateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static final class TaskCategoryHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_title)
        public TextView mTitle;

        @BindView(R.id.root)
        public View mRoot;

        @BindArray(R.array.category_colors)
        public int[] categoryColors;

        @BindColor(R.color.blue_gray_light)
        public int colorBlueGrayLight;

        public TaskCategoryHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

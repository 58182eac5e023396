/*
 * Supplies section headers to StickyHeaderDecoration from the rows of a TasksAdapter. Rows with
 * the same header id share one header, and that id is the row's category id, or 0 when the row has
 * none. Each header shows the category's name on its color, or Uncategorised on a light blue-gray
 * background.
 */
package com.dalvivel.android.component.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.TaskCategory;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import uk.nihe.mobile.R;

public class TasksStickyHeaderAdapter implements StickyHeaderAdapter {

    public TasksAdapter adapter;

    public TasksStickyHeaderAdapter(TasksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public long getHeaderId(int position) {
        TasksAdapter.ListItem listItem = adapter.items.get(position);
        Long sectionId = listItem.categoryId;

        return sectionId != null ? sectionId : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_header_task_category, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {
        ViewHolder viewHolder = (ViewHolder) vh;

        TasksAdapter.ListItem listItem = adapter.items.get(position);
        Long categoryId = listItem.categoryId;
        if (categoryId == null) {
            viewHolder.mTitle.setText("Uncategorised");
            viewHolder.mRoot.setBackgroundColor(viewHolder.colorBlueGrayLight);

        } else if (listItem instanceof TasksAdapter.TaskItem) {
            TasksAdapter.TaskItem taskItem = (TasksAdapter.TaskItem) listItem;
            // A task row with a category id must carry a non-null category, because its name and
            // color are read without a check.
            TaskCategory category = taskItem.task.getCategory();

            viewHolder.mTitle.setText(category.getName());
            viewHolder.mRoot.setBackgroundColor(viewHolder.categoryColors[category.getColorIndex()]);

        } else if (listItem instanceof TasksAdapter.CategoryHeaderItem) {
            TasksAdapter.CategoryHeaderItem headerItem = (TasksAdapter.CategoryHeaderItem) listItem;
            TaskCategory category = headerItem.category;
            if (category != null) {
                viewHolder.mTitle.setText(category.getName());
                viewHolder.mRoot.setBackgroundColor(
                        viewHolder.categoryColors[category.getColorIndex()]);
            }

        } else if (listItem instanceof TasksAdapter.TaskCreateItem) {
            TasksAdapter.TaskCreateItem createItem = (TasksAdapter.TaskCreateItem) listItem;
            TaskCategory category = createItem.category;
            if (category != null) {
                viewHolder.mTitle.setText(category.getName());
                viewHolder.mRoot.setBackgroundColor(
                        viewHolder.categoryColors[category.getColorIndex()]);
            }
        }
    }

    /**
     * Holds the header views and the colors that onBindHeaderViewHolder() reads. ButterKnife.bind
     * fills all four fields when the holder is created.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_title)
        public TextView mTitle;
        @BindView(R.id.root)
        public View mRoot;
        @BindArray(R.array.category_colors)
        public int[] categoryColors;
        @BindColor(R.color.blue_gray_light)
        public int colorBlueGrayLight;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}

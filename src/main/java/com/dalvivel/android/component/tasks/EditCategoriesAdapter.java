/*
 * Shows each TaskCategory as a row with its name and a delete button, using the item list held by
 * BaseRecyclerAdapter and the list_item_category layout. Pressing delete reports that row's
 * category to the listener field, if one is set.
 */
package com.dalvivel.android.component.tasks;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.TaskCategory;

import uk.nihe.mobile.R;

public class EditCategoriesAdapter extends BaseRecyclerAdapter<TaskCategory, RecyclerView.ViewHolder> {

    public interface CategoryDeleteListener {
        void onDelete(TaskCategory category);
    }

    public CategoryDeleteListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        TaskCategory category = items.get(position);
        categoryViewHolder.mName.setText(category.getName());
        // The handler captures this row's category, so a recycled view gets a fresh handler on
        // each bind. The listener is read at click time, so setting it after binding still takes
        // effect.
        categoryViewHolder.mDeleteButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(category);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_category;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView mName;

        @BindView(R.id.button_delete)
        public ImageButton mDeleteButton;

        public CategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

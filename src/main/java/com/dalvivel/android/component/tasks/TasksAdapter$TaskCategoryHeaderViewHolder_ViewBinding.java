/*
 * Fills a category header holder. It finds the title and root views, then reads the category
 * colour array and a fallback grey from the row view's resources. unbind clears only the two view
 * fields; the colour values stay set.
 */
package com.dalvivel.android.component.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public final class TasksAdapter$TaskCategoryHeaderViewHolder_ViewBinding implements Unbinder {
  public TasksAdapter.TaskCategoryHeaderViewHolder target;

  public TasksAdapter$TaskCategoryHeaderViewHolder_ViewBinding(TasksAdapter.TaskCategoryHeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = source.findViewById(R.id.category_title);
    target.mRoot = source.findViewById(R.id.root);
    // The colours come from the row view's own context, so they follow that context's resources
    // and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.categoryColors = res.getIntArray(R.array.category_colors);
    target.colorBlueGrayLight = ContextCompat.getColor(context, R.color.blue_gray_light);
  }

  @Override
  public void unbind() {
    TasksAdapter.TaskCategoryHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRoot = null;
  }
}

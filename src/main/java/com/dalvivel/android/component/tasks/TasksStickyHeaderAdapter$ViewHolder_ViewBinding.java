/*
 * Fills a sticky-header ViewHolder's title and root views from the inflated header layout, and
 * loads the category color array and the light blue-gray color from resources. unbind() nulls only
 * the two views and throws if called again; the color values stay set.
 */
package com.dalvivel.android.component.tasks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public final class TasksStickyHeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TasksStickyHeaderAdapter.ViewHolder target;

  public TasksStickyHeaderAdapter$ViewHolder_ViewBinding(TasksStickyHeaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = (TextView) source.findViewById(R.id.category_title);
    target.mRoot = source.findViewById(R.id.root);
    // The colors are read through the header view's own context, so they follow that view's theme
    // and configuration.
    Context context = source.getContext();
    target.categoryColors = context.getResources().getIntArray(R.array.category_colors);
    target.colorBlueGrayLight = ContextCompat.getColor(context, R.color.blue_gray_light);
  }

  @Override
  public void unbind() {
    TasksStickyHeaderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRoot = null;
  }
}

/*
 * Looks up the name label and delete button in a category row view and assigns them to the
 * holder's fields; unbind later clears those fields and drops the target.
 */
package com.dalvivel.android.component.tasks;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class EditCategoriesAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  public EditCategoriesAdapter.CategoryViewHolder target;

  public EditCategoriesAdapter$CategoryViewHolder_ViewBinding(EditCategoriesAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.mName = source.findViewById(R.id.name);
    target.mDeleteButton = source.findViewById(R.id.button_delete);
  }

  @Override
  public void unbind() {
    EditCategoriesAdapter.CategoryViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDeleteButton = null;
  }
}

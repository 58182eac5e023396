/*
 * Binds the edit screen's rich editor and title field from the inflated view onto the activity;
 * unbind clears both and drops the stored target. A second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.dalvivel.android.component.notes.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dalvivel.android.widget.RichTextEditView;

import uk.nihe.mobile.R;

public class EditNoteActivity_ViewBinding implements Unbinder {
  public EditNoteActivity target;

  public EditNoteActivity_ViewBinding(EditNoteActivity target, View source) {
    this.target = target;

    target.mRichEdit = source.findViewById(R.id.rich_edit);
    target.mTitleEdit = source.findViewById(R.id.edit_title);
  }

  @Override
  public void unbind() {
    EditNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRichEdit = null;
    target.mTitleEdit = null;
  }
}

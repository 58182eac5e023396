/*
 * Assigns the activity's title and details fields by looking up ids in the source view, and unbind
 * clears them. The title id comes from butterknife.R and the details id from the app's R, matching
 * the activity's @BindView ids.
 */
package com.dalvivel.android.component.discussions.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.R;
import butterknife.Unbinder;

import com.dalvivel.android.widget.RichTextEditView;

public class EditDiscussionActivity_ViewBinding implements Unbinder
{
	public EditDiscussionActivity target;

	public EditDiscussionActivity_ViewBinding(final EditDiscussionActivity target, final View source)
	{
		this.target = target;
		target.mTitleView = (EditText) source.findViewById(R.id.title);
		target.mDetailsView = (RichTextEditView) source.findViewById(uk.nihe.mobile.R.id.details);
	}

	@Override
	public void unbind()
	{
		final EditDiscussionActivity target = this.target;
		// The first unbind nulls target, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleView = null;
		target.mDetailsView = null;
	}
}

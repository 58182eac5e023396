/*
 * Looks up the fragment's list, empty-state container, image and text by id in the inflated view
 * and assigns them to its fields. unbind nulls the same four fields.
 */
package com.dalvivel.android.component.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class EventsFragment_ViewBinding implements Unbinder
{
	public EventsFragment target;

	public EventsFragment_ViewBinding(final EventsFragment target, final View source)
	{
		this.target = target;

		target.mEventList = (RecyclerView) source.findViewById(R.id.recyclerView);
		target.mEmptyContentLayout = source.findViewById(R.id.empty_content_view);
		target.mEmptyImage = (ImageView) source.findViewById(R.id.empty_image);
		target.mEmptyText = (TextView) source.findViewById(R.id.empty_text);
	}

	@Override
	public void unbind()
	{
		final EventsFragment target = this.target;
		// The target reference is cleared on the first unbind, so a second call throws instead of
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEventList = null;
		target.mEmptyContentLayout = null;
		target.mEmptyImage = null;
		target.mEmptyText = null;
	}
}

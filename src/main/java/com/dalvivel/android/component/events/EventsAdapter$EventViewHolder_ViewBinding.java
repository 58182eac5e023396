/*
 * Fills an EventViewHolder's five views from its row layout. It also resolves the two indicator
 * colors from the view's context: orange for tasks and the accent color for events. unbind clears
 * only the view fields and leaves the color ints as they are.
 */
package com.dalvivel.android.component.events;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class EventsAdapter$EventViewHolder_ViewBinding implements Unbinder
{
	public EventsAdapter.EventViewHolder target;

	public EventsAdapter$EventViewHolder_ViewBinding(final EventsAdapter.EventViewHolder target, final View source)
	{
		this.target = target;

		target.mRoot = source.findViewById(R.id.root);
		target.mIndicator = source.findViewById(R.id.view);
		target.mName = (TextView) source.findViewById(R.id.event_name);
		target.mTime = (TextView) source.findViewById(R.id.event_time);
		target.mMenu = source.findViewById(R.id.menu);
		Context context = source.getContext();
		target.colorTask = ContextCompat.getColor(context, R.color.orange);
		target.colorEvent = ContextCompat.getColor(context, R.color.colorAccent);
	}

	@Override
	public void unbind()
	{
		final EventsAdapter.EventViewHolder target = this.target;
		// Calling unbind twice throws, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRoot = null;
		target.mIndicator = null;
		target.mName = null;
		target.mTime = null;
		target.mMenu = null;
	}
}

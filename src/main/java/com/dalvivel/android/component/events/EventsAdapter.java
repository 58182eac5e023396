/*
 * Binds a mixed list of events and tasks into one shared row layout. Each ListItem is built from
 * one of the two. Events get a time range, the event color and a visible menu button; tasks get a
 * due time, the task color and a hidden menu. One Formatter is built on attach, reused for every
 * event row and closed on detach.
 */
package com.dalvivel.android.component.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import app.base.adapter.BaseRecyclerAdapter;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Event;
import com.dalvivel.android.model.Task;

import java.util.Formatter;
import java.util.Locale;
import java.util.Set;

import uk.nihe.mobile.R;

/**
 * Adapter for events and tasks
 */
public class EventsAdapter extends BaseRecyclerAdapter<EventsAdapter.ListItem, RecyclerView.ViewHolder>
{
	public final Context context;
	public Formatter formatter;
	public EventMenuListener menuListener;
	/**
	 * Ids of events saved for offline use, loaded through u.f from the "offline_events"
	 * preference. EventsFragment adds to this same set and writes it back under that key.
	 */
	public Set<Integer> offlineEventIds;

	public EventsAdapter(final Context context)
	{
		this.context = context;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		offlineEventIds = u.f(prefs.getString("offline_events", ""));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
	{
		final EventViewHolder holder = (EventViewHolder) viewHolder;
		final ListItem listItem = items.get(position);
		final Event event = listItem.event;
		if (event != null)
		{
			// Reset the format buffer each time we bind to a new view.
			((StringBuilder) formatter.out()).setLength(0);

			holder.mName.setText(event.getFriendlyName());
			holder.mIndicator.setBackgroundColor(holder.colorEvent);
			if (event.isAllDay())
			{
				holder.mTime.setText(R.string.event_full_day);
			}
			else
			{
				// formatDateRange writes into the shared formatter's buffer, which is why the
				// buffer is cleared first. FORMAT_SHOW_TIME includes the times in the range.
				holder.mTime.setText(DateUtils.formatDateRange(context, formatter, event.getStartDate(), event.getEndDate(),
						DateUtils.FORMAT_SHOW_TIME).toString());
			}

			// The menu is made visible again to undo the GONE that a task binding may have left on
			// this recycled holder.
			holder.mMenu.setOnClickListener(v -> holder.onMenuClick(event, v));
			holder.mMenu.setVisibility(View.VISIBLE);

			if (itemListener != null)
			{
				holder.mRoot.setOnClickListener(v -> holder.onEventClick(listItem, v));
			}
		}
		else
		{
			final Task task = listItem.task;
			// An item with neither an event nor a task leaves the holder as it was last bound.
			if (task != null)
			{
				holder.mName.setText(task.getFriendlyName());
				holder.mTime.setText(DateUtils.formatDateTime(context, task.getDueDate(), DateUtils.FORMAT_SHOW_TIME));
				holder.mIndicator.setBackgroundColor(holder.colorTask);

				// Because this is potentially re-bound from events holder, ensure nothing is set
				holder.mMenu.setOnClickListener(null);
				holder.mMenu.setVisibility(View.GONE);

				if (itemListener != null)
				{
					holder.mRoot.setOnClickListener(v -> holder.onTaskClick(listItem, v));
				}
			}
		}
	}

	@Override
	public void onDetachedFromRecyclerView(final RecyclerView recyclerView)
	{
		// The formatter is closed and dropped here; onAttachedToRecyclerView builds a fresh one on
		// the next attach.
		formatter.close();
		formatter = null;
	}

	@Override
	public int getItemLayoutId(final int viewType)
	{
		// Events and tasks share this one layout, so viewType is ignored. Every holder is an
		// EventViewHolder, which onBindViewHolder casts to.
		return R.layout.list_item_event;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(final View view, final int viewType)
	{
		return new EventViewHolder(view);
	}

	@Override
	public void onAttachedToRecyclerView(final RecyclerView recyclerView)
	{
		formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
	}

	/**
	 * Declared as an inner, non-static class so that its click handlers can reach the adapter's
	 * menuListener and itemListener.
	 */
	public class EventViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.root)
		public View mRoot;
		@BindView(R.id.view)
		public View mIndicator;
		@BindView(R.id.event_name)
		public TextView mName;
		@BindView(R.id.event_time)
		public TextView mTime;
		@BindView(R.id.menu)
		public View mMenu;

		@BindColor(R.color.orange)
		public int colorTask;
		@BindColor(R.color.colorAccent)
		public int colorEvent;

		public EventViewHolder(final View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}

		public void onMenuClick(final Event event, final View v)
		{
			menuListener.onEventMenuClick(event);
		}

		public void onEventClick(final ListItem item, final View v)
		{
			itemListener.onItemClick(item);
		}

		/**
		 * Event and task clicks both pass the whole ListItem, so the receiver checks which field
		 * is set.
		 */
		public void onTaskClick(final ListItem item, final View v)
		{
			itemListener.onItemClick(item);
		}
	}

	public static class ListItem
	{
		public final Event event;
		public final Task task;

		public ListItem(final Event event)
		{
			this.event = event;
			task = null;
		}

		public ListItem(final Task task)
		{
			event = null;
			this.task = task;
		}
	}

	public interface EventMenuListener
	{
		void onEventMenuClick(Event event);
	}
}

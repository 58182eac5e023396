package com.dalvivel.android.component.events;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import app.base.fragment.BaseFragment;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.events.details.EventDetailsActivity;
import com.dalvivel.android.component.tasks.details.TaskDetailsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.model.Event;
import com.flipboard.bottomsheet.BottomSheetLayout;

import f.a.a.h_2;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import j.b.i0.n_2;

import java.util.Set;

import uk.nihe.mobile.R;

/**
 * Shows a list of events and tasks
 */
public class EventsFragment extends BaseFragment
{
	public static final String TAG = EventsFragment.class.getName();
	@BindView(R.id.recyclerView)
	public RecyclerView mEventList;
	// Adapter
	public EventsAdapter adapter;
	public EventDeleteListener deleteListener;
	@BindView(R.id.empty_content_view)
	public View mEmptyContentLayout;
	@BindView(R.id.empty_image)
	public ImageView mEmptyImage;
	@BindView(R.id.empty_text)
	public TextView mEmptyText;
	// Shown while an event is fetched for offline use
	public h_2 progressDialog;

	@Override
	public int getLayoutResId()
	{
		return R.layout.fragment_events;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		adapter = new EventsAdapter(f());
		// Event rows open event details, and task rows open task details.
		adapter.itemListener = item -> {
			if (item.event != null)
			{
				EventDetailsActivity.launch(f(), item.event);
			}
			else if (item.task != null)
			{
				TaskDetailsActivity.start(f(), item.task);
			}
		};
		adapter.menuListener = this::showEventOptions;
		mEventList.setAdapter(adapter);
		mEventList.setLayoutManager(new LinearLayoutManager(f()));
		mEventList.addItemDecoration(new HorizontalDividerItemDecoration(
				new HorizontalDividerItemDecoration.Builder(f()).sizeResId(R.dimen.list_divider_size).marginResId(R.dimen.activity_horizontal_margin).colorResId(R.color.colorListDivider)));
		// The empty-state view starts fully transparent.
		mEmptyContentLayout.setAlpha(0);
		mEmptyImage.setImageResource(R.drawable.ic_navigation_events);
		mEmptyText.setText(R.string.text_events_empty);
	}

	public final void showEventOptions(final Event event)
	{
		// Options need a BottomSheetLayout with id bottom_sheet in the host activity. Without one,
		// this only logs an error.
		final BottomSheetLayout bottomSheet = (BottomSheetLayout) S().findViewById(R.id.bottom_sheet);
		if (bottomSheet == null)
		{
			Log.e(TAG, "No bottom sheet layout found");
			return;
		}
		final MenuSheetView menuBuilder =
				new MenuSheetView(f(), MenuSheetView.MenuType.LIST, event.getFriendlyName(), item -> {
					if (bottomSheet.isSheetShowing())
					{
						bottomSheet.dismissSheet();
					}
					switch (item.getItemId())
					{
					case R.id.action_delete:
						final h_2.a_2 deleteBuilder = new h_2.a_2(f());
						deleteBuilder.b_4 = event.getFriendlyName();
						deleteBuilder.a(R.string.event_delete_prompt)
								.f(R.string.action_delete)
								.d(android.R.string.cancel)
								.b(R.drawable.ic_activity_file_remove);
						deleteBuilder.U = true;
						// On confirm, the delete listener is told first. Then the first row with a
						// matching event id is removed locally. Task rows are skipped by the null
						// check, and the break stops iteration right after the removal shifts the
						// indices.
						deleteBuilder.z = (dialog, which) -> {
							deleteListener.onEventDelete(event);
							for (int i = 0; i < adapter.items.size(); i++)
							{
								if (adapter.items.get(i).event != null && adapter.items.get(i).event.getId() == event.getId())
								{
									adapter.items.remove(i);
									adapter.e(i);
									break;
								}
							}
						};
						deleteBuilder.a();
						break;
					case R.id.action_save_offline:
						// Dismisses any earlier dialog first, so only one progress dialog is
						// tracked at a time.
						dismissProgress();
						final h_2.a_2 saveBuilder = new h_2.a_2(f()).g(R.string.message_loading).a(true, 0);
						progressDialog = saveBuilder.a();
						final DalvivelApiService apiService = DalvivelApplication.getRetrofit(f()).create(DalvivelApiService.class);
						apiService.getGroupCalendarEvent(event.getGroupId(), event.getId())
								.b((n_2<EventDTO, Event>) Event::new)
								.b(j.b.p0.a_2.b)
								.a(j.b.e0.a.a_2.a())
								.a(groupEvent -> {
									// On success the id joins the adapter's set, so repeat saves
									// add no duplicate. The event is stored, and the encoded set
									// replaces the "offline_events" preference. The progress
									// dialog closes on both success and error.
									final Set<Integer> offlineIds = adapter.offlineEventIds;
									offlineIds.add(groupEvent.getId());
									u.b().a(realm -> {
										realm.b(groupEvent);
									});
									final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(f());
									final String encode = u.a(offlineIds);
									prefs.edit().putString("offline_events", encode).apply();
									adapter.a.b();
									dismissProgress();
								}, e -> dismissProgress());

						break;
					case R.id.action_comments:
						// Opens the event details directly at tab index 2.
						EventDetailsActivity.launchAtTab(f(), event, 2);
						break;
					}
					return true;
				});
		menuBuilder.inflateMenu(R.menu.menu_event_options);
		bottomSheet.showWithSheetView(menuBuilder, null);
	}

	/**
	 * Does nothing when no dialog is showing, so it can be called repeatedly.
	 */
	public void dismissProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public interface EventDeleteListener
	{
		void onEventDelete(Event event);
	}
}

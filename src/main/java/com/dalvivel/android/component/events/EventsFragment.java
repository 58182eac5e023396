/*
 * Shows events and tasks in a RecyclerView and handles actions on single events. Row taps open
 * event or task details. An event's menu button opens a bottom sheet offering delete, save offline
 * and comments. Delete asks for confirmation, notifies deleteListener and removes the row. Save
 * offline fetches the event, adds its id to the adapter's offlineEventIds and stores that set
 * under "offline_events". Pending fetches and the progress dialog are released in onDestroyView.
 */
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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
	public MaterialDialog progressDialog;
	// Running offline-save requests, released when the view is destroyed
	private final CompositeDisposable offlineSaves = new CompositeDisposable();

	@Override
	public int getLayoutResId()
	{
		return R.layout.fragment_events;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		adapter = new EventsAdapter(getContext());
		// Each ListItem holds either an event or a task, so the non-null field picks which details
		// screen opens.
		adapter.itemListener = item -> {
			if (item.event != null)
			{
				EventDetailsActivity.launch(getContext(), item.event);
			}
			else if (item.task != null)
			{
				TaskDetailsActivity.start(getContext(), item.task);
			}
		};
		adapter.menuListener = this::showEventOptions;
		mEventList.setAdapter(adapter);
		mEventList.setLayoutManager(new LinearLayoutManager(getContext()));
		mEventList.addItemDecoration(new HorizontalDividerItemDecoration(
				new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.list_divider_size).marginResId(R.dimen.activity_horizontal_margin).colorResId(R.color.colorListDivider)));
		// The empty-state view starts fully transparent.
		mEmptyContentLayout.setAlpha(0);
		mEmptyImage.setImageResource(R.drawable.ic_navigation_events);
		mEmptyText.setText(R.string.text_events_empty);
	}

	public final void showEventOptions(final Event event)
	{
		final BottomSheetLayout bottomSheet = (BottomSheetLayout) requireActivity().findViewById(R.id.bottom_sheet);
		// The bottom sheet is looked up in the host activity's layout; without it no menu can be
		// shown, so the tap is only logged.
		if (bottomSheet == null)
		{
			Log.e(TAG, "No bottom sheet layout found");
			return;
		}
		final MenuSheetView menuBuilder =
				new MenuSheetView(getContext(), MenuSheetView.MenuType.LIST, event.getFriendlyName(), item -> {
					// Any selection closes the sheet before acting.
					if (bottomSheet.isSheetShowing())
					{
						bottomSheet.dismissSheet();
					}
					switch (item.getItemId())
					{
					case R.id.action_delete:
						final MaterialDialog.Builder deleteBuilder = new MaterialDialog.Builder(getContext());
						deleteBuilder.title(event.getFriendlyName());
						deleteBuilder.content(R.string.event_delete_prompt)
								.positiveText(R.string.action_delete)
								.negativeText(android.R.string.cancel)
								.iconRes(R.drawable.ic_activity_file_remove);
						deleteBuilder.limitIconToDefaultSize();
						// On confirm, the listener is told first. Then only the first row whose
						// event id matches is removed, notifying that single index; the null check
						// skips task rows.
						deleteBuilder.onPositive((dialog, which) -> {
							deleteListener.onEventDelete(event);
							for (int i = 0; i < adapter.items.size(); i++)
							{
								if (adapter.items.get(i).event != null && adapter.items.get(i).event.getId() == event.getId())
								{
									adapter.items.remove(i);
									adapter.notifyItemRemoved(i);
									break;
								}
							}
						});
						deleteBuilder.show();
						break;
					case R.id.action_save_offline:
						// Any dialog left from an earlier save is dismissed first, so
						// progressDialog refers to the newest one.
						dismissProgress();
						final MaterialDialog.Builder saveBuilder = new MaterialDialog.Builder(getContext()).title(R.string.message_loading).progress(true, 0);
						progressDialog = saveBuilder.show();
						final DalvivelApiService apiService = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
						// The fetch runs on the io scheduler and results arrive on the main
						// thread, where the adapter and preferences are touched. The subscription
						// is held in offlineSaves so that onDestroyView can cancel it.
						offlineSaves.add(apiService.getGroupCalendarEvent(event.getGroupId(), event.getId())
								.map((Function<EventDTO, Event>) Event::new)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(groupEvent -> {
									// This is the adapter's own set, so the added id is visible to
									// it without reloading. The set is then encoded with u.a and
									// stored under the key EventsAdapter reads on construction.
									final Set<Integer> offlineIds = adapter.offlineEventIds;
									offlineIds.add(groupEvent.getId());
									u.b().a(realm -> {
										realm.b(groupEvent);
									});
									final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
									final String encode = u.a(offlineIds);
									prefs.edit().putString("offline_events", encode).apply();
									adapter.notifyDataSetChanged();
									dismissProgress();
								}, e -> {
									Log.e(TAG, "Failed to save event offline", e);
									dismissProgress();
								}));

						break;
					case R.id.action_comments:
						EventDetailsActivity.launchAtTab(getContext(), event, 2);
						break;
					}
					return true;
				});
		menuBuilder.inflateMenu(R.menu.menu_event_options);
		bottomSheet.showWithSheetView(menuBuilder, null);
	}

	@Override
	public void onDestroyView()
	{
		// clear disposes pending saves but keeps the container usable, which matters because this
		// final field outlives the view and a recreated view may add to it again.
		offlineSaves.clear();
		dismissProgress();
		super.onDestroyView();
	}

	/**
	 * Does nothing when no dialog is set, and nulls the field after dismissing, so repeated calls
	 * have no further effect.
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

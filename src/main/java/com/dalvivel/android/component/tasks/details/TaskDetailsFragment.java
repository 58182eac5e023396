/*
 * Shows one task's details, lets its status be changed from a spinner, and guards unsaved edits
 * made in a child editor. Arguments name the task as a group with either a task id or a task name,
 * and loadData fetches it by Task, by name through the presenter's cache object, or by id. setData
 * takes a loaded Task, fills the views and triggers one refresh. Picking a new status sends the
 * whole task back to the API and loads the reply. While the child back stack holds an entry, both
 * back and leaving tab 0 ask the user to save or discard.
 */
package com.dalvivel.android.component.tasks.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.base.fragment.BaseLceFragment;
import app.list.BackHandler;
import app.notify.AnalyticsLogger;
import app.bundle.ParcelBundler;
import app.tasks.detail.TaskDetailPresenter;
import app.tasks.detail.TaskDetailView;
import app.tasks.edit.SpinnerArrayAdapter;

import butterknife.BindArray;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.tasks.edit.EditTaskFragment;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.widget.HtmlTextView;
import com.google.android.material.tabs.TabLayout;

import common.util.Utils;

import icepick.State;

import io.reactivex.Single;

import j.a.o_2;
import j.a.p;
import j.a.q;

import java.text.DateFormat;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class TaskDetailsFragment extends BaseLceFragment<View, Task, TaskDetailView, TaskDetailPresenter> implements TaskDetailView, BackHandler {

	/**
	 * Builds id-based arguments. With no name argument, onViewCreated reads mTaskName as null, so
	 * loadData uses the id unless mTask is set.
	 */
	public static TaskDetailsFragment newInstance(int groupId, int taskId) {
		Bundle fragmentArgs = new Bundle();
		fragmentArgs.putInt(ARG_TASK_ID, taskId);
		fragmentArgs.putInt(ARG_GROUP_ID, groupId);

		TaskDetailsFragment fragment = new TaskDetailsFragment();
		fragment.setArguments(fragmentArgs);
		return fragment;
	}

	/**
	 * Builds name-based arguments. ARG_TASK_ID is absent and reads back as 0, so loadData takes
	 * the name path.
	 */
	public static TaskDetailsFragment newInstance(int groupId, String taskName) {
		Bundle fragmentArgs = new Bundle();
		fragmentArgs.putString(ARG_TASK_NAME, taskName);
		fragmentArgs.putInt(ARG_GROUP_ID, groupId);

		TaskDetailsFragment fragment = new TaskDetailsFragment();
		fragment.setArguments(fragmentArgs);
		return fragment;
	}

	static final String ARG_TASK_ID = "arg_task_id";
	static final String ARG_GROUP_ID = "arg_group_id";
	static final String ARG_TASK_NAME = "arg_task_name";
	static final String ARG_TASK = "arg_task";

	@State(ParcelBundler.class) public Task mTask;
	@State public String mTaskName;
	@State public int mTaskId;
	@State public int mGroupId;
	@State public boolean mCacheRefreshed;

	/**
	 * Status labels. A spinner position is used directly as the task's status code, from 0 to 4.
	 */
	@BindArray(R.array.task_status_items) public String[] mTaskStatuses;

	@BindView(R.id.title) public TextView mTitle;
	@BindView(R.id.requested_by) public TextView mRequestedBy;
	@BindView(R.id.request_date) public TextView mRequestDate;
	@BindView(R.id.due_date_group) public View mDueDateGroup;
	@BindView(R.id.due_date) public TextView mDueDate;
	@BindView(R.id.description_group) public View mDescriptionGroup;
	@BindView(R.id.description) public HtmlTextView mDescription;
	@BindView(R.id.status) public Spinner mStatusSpinner;

	public final DateFormat mDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	public final DateFormat mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
	/**
	 * The child editor, if one is open. Together with child back stack entries, it marks an
	 * unsaved edit.
	 */
	public EditTaskFragment mEditFragment;

	@Override public int getContentLayoutId() {
		return R.layout.fragment_task_details;
	}

	/**
	 * loadData reads the object placed in presenter.subscription back for name-based loads.
	 */
	@Override public TaskDetailPresenter createPresenter() {
		DalvivelApiService dalvivelApi = DalvivelApplication.getRetrofit(getActivity()).create(DalvivelApiService.class);
		TaskDetailPresenter presenter = new TaskDetailPresenter(dalvivelApi);
		presenter.subscription = DalvivelApplication.getImageCache(getActivity());
		return presenter;
	}

	/**
	 * Consumes back only when the dialog is shown. Save asks the editor to finish with its result,
	 * Discard pops the child back stack, and Cancel leaves the editor open. Returning false lets
	 * the activity go back.
	 */
	@Override public boolean handleBackPress() {
		if (mEditFragment != null && getChildFragmentManager().getBackStackEntryCount() > 0) {
			MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
			dialogBuilder.title(R.string.title_dialog_save_discard);
			dialogBuilder.positiveText(R.string.action_save);
			dialogBuilder.negativeText(R.string.action_discard);
			dialogBuilder.neutralText(android.R.string.cancel);
			dialogBuilder.onPositive((dialog, which) -> mEditFragment.finishWithResult());
			dialogBuilder.onNegative((dialog, which) -> getChildFragmentManager().popBackStack());
			dialogBuilder.show();
			return true;
		}

		return false;
	}

	@Override public Task getData() {
		return mTask;
	}

	@Override public void setData(Task task) {
		mTask = task;
		// The group and id are taken from the loaded task, so later id-based reloads and saveTask
		// use them.
		mGroupId = task.getGroup().getId();
		mTaskId = mTask.getId();

		requireActivity().setTitle(mTask.getFriendlyName());
		mTitle.setText(mTask.getFriendlyName());

		if (mTask.getDescription() != null && !mTask.getDescription().isEmpty()) {
			mDescriptionGroup.setVisibility(View.VISIBLE);
			mDescription.setHtml(mTask.getDescription());
		} else mDescriptionGroup.setVisibility(View.GONE);

		mRequestedBy.setText(getString(R.string.task_requested_by, task.getAuthor().getName()));

		mRequestDate.setText(getString(R.string.task_requested_by_date_time,
			mDateFormat.format(task.getDateCreated()),
			mTimeFormat.format(task.getDateCreated())));

		// A due date of 0 or less means there is none and hides the group. A whole number of days
		// shows only the date: 172800000 ms leaves a remainder of 0, while 176400000 ms leaves
		// 3600000 and shows both date and time.
		if (task.getDueDate() > 0) {
			mDueDateGroup.setVisibility(View.VISIBLE);
			if (task.getDueDate() % DateUtils.DAY_IN_MILLIS == 0) {
				mDueDate.setText(getString(R.string.task_due_date, mDateFormat.format(task.getDueDate())));
			} else {
				mDueDate.setText(getString(R.string.task_due_date_time,
					mDateFormat.format(task.getDueDate()),
					mTimeFormat.format(task.getDueDate())));
			}
		} else mDueDateGroup.setVisibility(View.GONE);

		// The listener is detached while the adapter and the current status are set, so the setup
		// selection is not handled as a user's change.
		mStatusSpinner.setOnItemSelectedListener(null);
		mStatusSpinner.setAdapter(new SpinnerArrayAdapter(getActivity(), mTaskStatuses, mStatusSpinner));

		mStatusSpinner.setSelection(mTask.getStatusCode());

		mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Picking the current status again sends nothing.
				if (mTask.getStatusCode() == i) return;

				String status;

				switch (i) {
					case 0:
						status = "NOT_STARTED";
						break;
					case 1:
						status = "IN_PROGRESS";
						break;
					case 2:
						status = "DEFERRED";
						break;
					case 3:
						status = "WAITING";
						break;
					case 4:
						status = "COMPLETED";
						break;
					default:
						return;
				}

				// Every field is copied from the current task and only the status changes. A due
				// date of 0 or less is sent as null.
				TaskDTO taskDTO = new TaskDTO.Builder()
					.friendlyName(mTask.getFriendlyName())
					.status(status)
					.description(mTask.getDescription())
					.dueDate(mTask.getDueDate() > 0 ? mTask.getDueDate() : null)
					.timeZone(mTask.getTimeZone().getID())
					.recurId(mTask.getRecurId())
					.recurrence(mTask.getRecurrence())
					.progress(mTask.getProgress())
					.build();

				// The API's reply is mapped to a Task and passed to the presenter's load with
				// pullToRefresh set to true.
				presenter.loadData(presenter.api.saveGroupTask(mTask.getGroup().getId(), mTask.getId(), taskDTO)
					.map(Task::new), true, false);
			}

			@Override public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		showContent();

		// reload task to refresh cache
		if (!mCacheRefreshed) {
			// The flag is set before loading, so the setData call that the reload leads to does
			// not reload again. It is kept in saved state, so the cache is refreshed once per
			// fragment and not again after recreation.
			mCacheRefreshed = true;
			loadData(true);
		}
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// An editor restored with the screen is taken up again, so back still asks and save still reports.
		mEditFragment = (EditTaskFragment) getChildFragmentManager().findFragmentById(R.id.root);
		if (mEditFragment != null) mEditFragment.taskCallback = this::onTaskSaved;

		// Arguments are read each time the view is made, so the group, id and name are reset from
		// them every time.
		Bundle arguments = getArguments();
		if (arguments != null) {
			mGroupId = arguments.getInt(ARG_GROUP_ID);
			mTaskName = arguments.getString(ARG_TASK_NAME);
			mTaskId = arguments.getInt(ARG_TASK_ID);
			mTask = Parcels.unwrap(arguments.getParcelable(ARG_TASK));
		}

		// A listener is added to the activity's tabs each time the view is made. Moving to another
		// tab while the child back stack is not empty opens a dialog that only its buttons can
		// close, and Cancel reselects tab 0.
		TabLayout tabLayout = requireActivity().findViewById(R.id.tab_layout);
		if (tabLayout != null) {
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override public void onTabSelected(TabLayout.Tab tab) {
					if (tab.getPosition() != 0 && getChildFragmentManager().getBackStackEntryCount() != 0) {
						MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
						dialogBuilder.title(R.string.title_dialog_save_discard);
						dialogBuilder.positiveText(R.string.action_save);
						dialogBuilder.negativeText(R.string.action_discard);
						dialogBuilder.neutralText(android.R.string.cancel);
						dialogBuilder.onPositive((dialog, which) -> mEditFragment.finishWithResult());
						dialogBuilder.onNegative((dialog, which) -> getChildFragmentManager().popBackStack());
						dialogBuilder.onNeutral((dialog, which) -> {
							TabLayout.Tab selected = tabLayout.getTabAt(0);
							if (selected != null) selected.select();
						});
						dialogBuilder.cancelable(false);
						dialogBuilder.show();
					}
				}

				@Override public void onTabUnselected(TabLayout.Tab tab) { }

				@Override public void onTabReselected(TabLayout.Tab tab) { }
			});
		}
	}

	/**
	 * The editor calls this after a save. The editor reference is cleared before the pop, so back
	 * and tab changes stop prompting. saveTask gets mGroupId, which setData has just set from the
	 * task.
	 */
	public void onTaskSaved(Task task) {
		setData(task);
		mEditFragment = null;
		getChildFragmentManager().popBackStack();
		Utils.hideKeyboard(requireActivity());
		presenter.saveTask(mGroupId, task);
	}

	private static final int REQUEST_EDIT_TASK = 0x01;

	/**
	 * Results without data, and any request code other than REQUEST_EDIT_TASK, are ignored.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) return;

		if (requestCode == REQUEST_EDIT_TASK) {
			Task task = Parcels.unwrap(data.getParcelableExtra("result_task_data"));
			presenter.saveTask(mGroupId, task);
			AnalyticsLogger.logTaskEvent(getActivity(), task, "edit");
		}
	}

	/**
	 * The source is chosen in order: mTask, then mTaskName, then mTaskId. Example: newInstance(7,
	 * 42) with no Task sets no name, so loadTask(pullToRefresh, 7, 42) runs.
	 */
	@Override public void loadData(boolean pullToRefresh) {
		if (mTask != null) {
			presenter.loadTask(pullToRefresh, mTask.getGroup().getId(), mTask.getId());
		} else if (mTaskName != null) {
			Single<Task> request = presenter.api.getGroupTask(mGroupId, mTaskName).map(Task::new);
			q cache = presenter.subscription;
			// Without the cache object, the request goes straight to the API.
			if (cache != null) {
				// on refresh the cached task is replaced, otherwise it is read from cache and loaded when missing
				p taskCache = cache.b().a("task");
				request = request.compose(pullToRefresh
					? new j.a.n_2<>(taskCache, mTaskName)
					: new o_2<>(taskCache, mTaskName));
			}
			// The Single is turned into an Observable for the presenter's load.
			presenter.loadData(request.toObservable(), pullToRefresh, false);
		} else presenter.loadTask(pullToRefresh, mGroupId, mTaskId);
	}
}

/*
 * Edit form for one task: it shows the task's fields, lets the user change them, and on save
 * builds a Task that it hands to taskCallback. The m-fields hold the form state across recreation.
 * updateViews pushes them into the views, and readViews pulls the user's edits back. Each handler
 * that redraws the form calls readViews first, so typed text is not overwritten. On a first start
 * the fields are copied from the task argument; on a restart they come from saved state. Picking a
 * date opens a time picker, and both write mDate directly.
 */
package com.dalvivel.android.component.tasks.edit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import androidx.core.util.Pair;

import com.afollestad.materialdialogs.MaterialDialog;
import app.base.fragment.BaseFragment;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.bundle.args.TaskBundler;
import app.tasks.edit.SpinnerArrayAdapter;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import icepick.State;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.richeditor.RichEditor;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class EditTaskFragment extends BaseFragment implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
  @BindView(R.id.title) public EditText mTitleView;
  @BindView(R.id.due_date) public TextView mDateView;
  @BindView(R.id.status) public Spinner mStatusView;
  @BindView(R.id.description) public RichEditor mDetailsView;
  @BindView(R.id.time_zone) public TextView mTimeZoneView;
  @BindView(R.id.action_save) public View mActionSave;
  @BindView(R.id.progress_seek_bar) public SeekBar mProgressSeekBar;
  @BindView(R.id.progress_text_view) public TextView mProgressText;

  @BindArray(R.array.task_status_items) public String[] mTaskStatusItems;
  @BindString(R.string.task_description) public String mStringTaskDescription;
  @BindColor(android.R.color.transparent) public int mColorTransparent;

  /**
   * Set by the host after the fragment is created; while it is null, save still checks the title
   * but builds nothing.
   */
  public OnTaskSavedListener taskCallback;

  /**
   * Both arguments are optional: a null task means a new task is being created.
   */
  @Arg(bundler = TaskBundler.class, required = false)
  @State(ParcelBundler.class) public Task mTask;

  @Arg(bundler = GroupBundler.class, required = false)
  @State(ParcelBundler.class) public Group mGroup;

  /**
   * When true, the in-form save button is hidden because the host saves another way.
   */
  @Arg(required = false)
  public boolean hideSaveButton;

  /**
   * Form state. mStatus is the spinner position, 0 to 4, and mDate is epoch milliseconds, where a
   * value of 0 or less shows the no-due-date text.
   */
  @State public int mProgress;
  @State public String mTitle;
  @State public String mDetails;
  @State public int mStatus;
  @State public long mDate;
  @State public TimeZone mTimeZone;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_edit_task;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The saved fields fill the views below, so they are restored here, before onViewStateRestored.
    icepick.Icepick.restoreInstanceState(this, savedInstanceState);

    mStatusView.setOnItemSelectedListener(null);
    mStatusView.setAdapter(new SpinnerArrayAdapter(getContext(), mTaskStatusItems, mStatusView));
    mStatusView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position doubles as the status code mapped to a status string in
        // finishWithResult.
        mStatus = position;
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {}
    });

    mDetailsView.setPlaceholder(mStringTaskDescription);
    mDetailsView.setEditorBackgroundColor(mColorTransparent);

    mActionSave.setVisibility(hideSaveButton ? View.GONE : View.VISIBLE);

    // Copy from the task only on a first start; after recreation the restored fields keep the
    // user's unsaved edits. A null progress becomes 0.
    if (savedInstanceState == null && mTask != null){
      mProgress = (mTask.getProgress() != null ? mTask.getProgress() : 0);
      mTitle = mTask.getFriendlyName();
      mDetails = mTask.getDescription();
      mStatus = mTask.getStatusCode();
      mDate = mTask.getDueDate();
      mTimeZone = mTask.getTimeZone();
    }

    // updateViews calls mTimeZone.getID(), so a new task with no restored zone falls back to the
    // device default.
    if (mTask == null && mTimeZone == null) {
      mTimeZone = TimeZone.getDefault();
    }

    updateViews();

    // Attached after updateViews, so the initial setProgress is not reported to it.
    mProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean b) {
        EditTaskFragment.this.mProgress = progress;
        EditTaskFragment.this.mProgressText.setText(progress+"%");
      }
      @Override
      public void onStartTrackingTouch(final SeekBar seekBar) { /*no-op*/ }
      @Override
      public void onStopTrackingTouch(final SeekBar seekBar) {
        // Releasing the bar at 100 forces status 4, COMPLETED. readViews runs first so the title,
        // details and status typed so far survive the redraw. For example, dragging to 100
        // switches the spinner to completed on release.
        if (EditTaskFragment.this.mProgress >= 100) {
          readViews();
          EditTaskFragment.this.mStatus = 4;
          updateViews();
        }
      }
    });
  }

  @OnClick(R.id.action_save)
  public void finishWithResult() {
    readViews();

    // A blank or whitespace-only title shows a toast and builds no task.
    if (mTitle == null || mTitle.trim().isEmpty()) {
      Toast.makeText(getContext(), R.string.error_task_title_empty, Toast.LENGTH_SHORT).show();

    } else {
      if (taskCallback != null) {
        String taskStatus = null;
        // Status codes outside 0 to 4 leave the status string null while statusCode keeps the
        // number.
        switch (mStatus) {
          case 0:
            taskStatus = "NOT_STARTED";
            break;
          case 1:
            taskStatus = "IN_PROGRESS";
            break;
          case 2:
            taskStatus = "DEFERRED";
            break;
          case 3:
            taskStatus = "WAITING";
            break;
          case 4:
            taskStatus = "COMPLETED";
            break;
        }
        Task.Builder builder = new Task.Builder()
          .group(mGroup)
          .status(taskStatus)
          .statusCode(mStatus)
          .friendlyName(mTitle)
          .description(mDetails)
          .dueDate(mDate)
          .timeZone(mTimeZone)
          .progress(mProgress);

        // An existing task keeps its id, author, completion flag and dates. Its own group replaces
        // mGroup, which was set just above.
        if (mTask != null) {
          builder.id(mTask.getId())
            .author(mTask.getAuthor())
            .group(mTask.getGroup())
            .completed(mTask.isCompleted())
            .timeZone(mTimeZone)
            .dateCreated(mTask.getDateCreated())
            .lastModified(mTask.getLastModified());
        }

        Task saved = builder.build();

        taskCallback.onTaskSaved(saved);
      }
    }
  }

  /**
   * Date and time zone are not read here because only the pickers change them, and they write the
   * fields directly.
   */
  public final void readViews() {
    mTitle = mTitleView.getText().toString();
    mProgress = mProgressSeekBar.getProgress();
    mDetails = mDetailsView.getHtml();
    mStatus = mStatusView.getSelectedItemPosition();
  }

  @SuppressLint("SetTextI18n")
  public final void updateViews() {
    mProgressSeekBar.setProgress(mProgress);
    mProgressText.setText(mProgress+"%");
    mStatusView.setSelection(mStatus);
    mTitleView.setText(mTitle);
    mDetailsView.setHtml(mDetails);
    mTimeZoneView.setText(mTimeZone.getID());

    // Shown in the task's zone; for example, a due date at midnight UTC reads as midnight when the
    // zone is UTC.
    if (mDate > 0) {
      DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
      dateFormat.setTimeZone(mTimeZone);
      mDateView.setText(dateFormat.format(new Date(mDate)));
    } else {
      mDateView.setText(R.string.task_no_due_date);
    }
  }

  @Override
  public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int seconds) {
    // Starts from the current mDate in the task's zone so that only hour, minute and second
    // change; with mDate 0 the date part is the epoch day in that zone.
    Calendar gregorianCalendar = GregorianCalendar.getInstance(mTimeZone);
    gregorianCalendar.setTimeInMillis(mDate);
    gregorianCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    gregorianCalendar.set(Calendar.MINUTE, minute);
    gregorianCalendar.set(Calendar.SECOND, seconds);

    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    dateFormat.setTimeZone(mTimeZone);

    mDate = gregorianCalendar.getTimeInMillis();
    mDateView.setText(dateFormat.format(new Date(mDate)));
  }

  @Override
  public void onDateSet(DatePickerDialog view, int year, int month, int day) {
    Calendar gregorianCalendar = GregorianCalendar.getInstance(mTimeZone);
    gregorianCalendar.setTimeInMillis(mDate);

    // ********
    // Set the date...
    // ********
    gregorianCalendar.set(year, month, day);

    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    dateFormat.setTimeZone(mTimeZone);

    mDate = gregorianCalendar.getTimeInMillis();
    mDateView.setText(dateFormat.format(new Date(mDate)));

    // ********
    // Give them a time picker modal...
    // ********
    final Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(mTimeZone);
    calendar.setTimeInMillis(mDate);

    TimePickerDialog.newInstance(this,
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        true)
        .show(getActivity().getSupportFragmentManager(), "TaskTimePickerDialog");
  }

  /**
   * Position indexes tzList. readViews runs before updateViews so unsaved text survives the redraw
   * in the new zone. Returning true reports the selection as handled to the dialog.
   */
  public boolean onTimeZoneSelected(List<Pair<TimeZone, String>> tzList, MaterialDialog dialog, View itemView, int position, CharSequence via) {
    mTimeZone = tzList.get(position).first;
    readViews();
    updateViews();
    return true;
  }

  public interface OnTaskSavedListener {
    void onTaskSaved(Task task);
  }

  public static final String RESULT_TASK_DATA = "result_task_data";
  /**
   * Request code used by EditTaskActivity.startEditTask.
   */
  public static final int REQUEST_EDIT_TASK = 1;

  /**
   * Back-stack name used when the details screen adds this fragment.
   */
  public static final String FRAGMENT_TAG = EditTaskFragment.class.getName();
}

/*
 * Screen for creating or editing one Event, which it hands back to the calling fragment as the
 * activity result. It starts either from a wrapped Event extra or from an initial time, and it
 * keeps the editable values in @State fields. refreshViews copies the fields into the views, and
 * readFieldValues copies the text inputs and the switch back into the fields. readFieldValues runs
 * before dialogs, state saving and the final save. The date and time pickers chain through
 * onDateSet and onTimeSet by dialog tag, and each picker result keeps the end no earlier than the
 * start.
 */
package com.dalvivel.android.component.events.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import b.w.u;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivel.android.model.Event;
import com.dalvivel.android.widget.CustomRecurrencePickerDialog;

import app.base.activity.ToolbarActivity;
import app.bundle.ParcelBundler;
import app.resource.ids.a_2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import icepick.State;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.richeditor.RichEditor;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class EditEventActivity extends ToolbarActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	/**
	 * onDateSet and onTimeSet switch on these tags to learn which Calendar a picker result belongs
	 * to, so each tag must be unique. The view binding writes the start and end date tags as
	 * literal strings, so those literals must stay equal to these values.
	 */
	private static final String DIALOG_START_DATE = "dialog_start_date";
	private static final String DIALOG_END_DATE = "dialog_end_date";
	private static final String DIALOG_END_TIME = "dialog_end_time";
	private static final String DIALOG_START_TIME = "dialog_start_time";
	private static final String DIALOG_REMIND_DATE = "dialog_remind_date";
	private static final String DIALOG_REMIND_TIME = "dialog_remind_time";

	/**
	 * onCreate reads both extras. RESULT_NOTE_DATA is the key under which saveEventAndFinish puts
	 * the wrapped result Event.
	 */
	private static final String EXTRA_INITIAL_DATE = "extra_initial_date";
	private static final String EXTRA_EVENT = "extra_event";
	private static final String RESULT_NOTE_DATA = "result_note_data";

	/**
	 * mEvent is the event being edited and stays null when creating. These fields, not the views,
	 * are what refreshViews shows and saveEventAndFinish reads.
	 */
	@State(ParcelBundler.class)
	public Event mEvent;
	@State public String mTitle;
	@State public String mLocation;
	@State public boolean mAllDay;
	@State public int mPlacesLimit;
	/**
	 * A null mRemindDate means there is no reminder.
	 */
	@State public Calendar mRemindDate;
	@State public Calendar mStartDate;
	@State public Calendar mEndDate;
	@State public String mRecurrenceRule;
	@State public String mDescription;
	@State public TimeZone mTimeZone;

	@BindString(R.string.event_description) public String mStringEventDescription;

	@BindView(R.id.edit_title) public EditText mTitleView;
	@BindView(R.id.toggle_all_day) public SwitchCompat mToggleAllDay;
	@BindView(R.id.edit_location) public EditText mLocationView;
	@BindView(R.id.repeat_value) public TextView mRepeatView;
	@BindView(R.id.remind_date) public TextView mRemindDateView;
	@BindView(R.id.description) public RichEditor mDescriptionView;
	@BindView(R.id.start_date) public TextView mStartDateView;
	@BindView(R.id.start_time) public TextView mStartTimeView;
	@BindView(R.id.end_date) public TextView mEndDateView;
	@BindView(R.id.end_time) public TextView mEndTimeView;
	@BindView(R.id.time_zone) public TextView mTimeZoneView;

	@BindColor(android.R.color.transparent) public int mColorTransparent;

	/**
	 * The event is wrapped with Parcels so it can travel in the Intent, and onCreate unwraps it.
	 * The request code is 1 here and 0 for a new event.
	 */
	public static void startForEdit(final Fragment fragment, final Event event) {
		Intent intent = new Intent(fragment.getContext(), EditEventActivity.class);
		intent.putExtra(EXTRA_EVENT, Parcels.wrap(event));
		fragment.startActivityForResult(intent, 1);
	}

	/**
	 * Only the calendar day of initialDate matters, because onCreate moves the start to 08:00 and
	 * the end to 09:00 of that day.
	 */
	public static void startWithInitialDate(final Fragment fragment, long initialDate) {
		Intent intent = new Intent(fragment.getContext(), EditEventActivity.class);
		intent.putExtra(EXTRA_INITIAL_DATE, initialDate);
		fragment.startActivityForResult(intent, 0);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_edit_event;
	}

	@Override
	public void onCreate(Bundle instanceState) {
		long initialDate = System.currentTimeMillis();

		Bundle extras  = getIntent().getExtras();

		// Extras are read only when there is no saved instance state, so a recreated screen does
		// not reset mEvent from the Intent.
		if (extras != null && instanceState == null) {
			mEvent = Parcels.unwrap(extras.getParcelable(EXTRA_EVENT));
			initialDate = extras.getLong(EXTRA_INITIAL_DATE, System.currentTimeMillis());
		}

		// The view fields are used only after this call.
		super.onCreate(instanceState);
		setHomeButtonEnabled(true);

		mDescriptionView.setPlaceholder(mStringEventDescription);
		mDescriptionView.setEditorBackgroundColor(mColorTransparent);

		if (instanceState == null) {

			// A new event runs from 08:00 to 09:00 on the initial day in the device zone. For
			// example, an initialDate of 15:42 gives 08:00:00.000 to 09:00:00.000 on that same
			// day.
			if (mEvent == null) {

				setTitle(R.string.title_event_create);
				mTimeZone = TimeZone.getDefault();
				mStartDate = Calendar.getInstance(mTimeZone);
				mStartDate.setTimeInMillis(initialDate);
				mStartDate.set(Calendar.HOUR_OF_DAY, 8);
				mStartDate.set(Calendar.MINUTE, 0);
				mStartDate.set(Calendar.SECOND, 0);
				mStartDate.set(Calendar.MILLISECOND, 0);

				mEndDate = Calendar.getInstance(mTimeZone);
				// The end first copies the start's instant, so it lands on the same day before its
				// hour is changed.
				mEndDate.setTimeInMillis(mStartDate.getTimeInMillis());
				mEndDate.set(Calendar.HOUR_OF_DAY, 9);
				mEndDate.set(Calendar.MINUTE, 0);
				mEndDate.set(Calendar.SECOND, 0);
				mEndDate.set(Calendar.MILLISECOND, 0);

			} else {

				setTitle(R.string.title_event_edit);
				// Both Calendars are built in the event's own zone, so their hour fields match the
				// zone the event carries.
				mTimeZone = mEvent.getTimeZone();
				mStartDate = Calendar.getInstance(mTimeZone);
				mStartDate.setTimeInMillis(mEvent.getStartDate());

				mEndDate = Calendar.getInstance(mTimeZone);
				mEndDate.setTimeInMillis(mEvent.getEndDate());
				mTitle = mEvent.getFriendlyName();
				mLocation = mEvent.getLocation();
				mAllDay = mEvent.isAllDay();
				mPlacesLimit = mEvent.getAttendees();

				if (mEvent.getDateReminder() != null) {
					// The reminder Calendar uses the default zone, not mTimeZone; only its instant
					// is kept in the result.
					mRemindDate = Calendar.getInstance();
					mRemindDate.setTimeInMillis(mEvent.getDateReminder());
				}

				if (mEvent.getRecurrenceRule() != null) {
					mRecurrenceRule = mEvent.getRecurrenceRule();
				}

				mDescription = mEvent.getDescription();
			}
		}

		// This runs on every path, including recreation, so the views always reflect the fields.
		refreshViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_edit_event, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_save:
				saveEventAndFinish();
		}
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Copies the views into the fields first, so the fields hold the latest typing before
		// state is written.
		readFieldValues();

		super.onSaveInstanceState(outState);
	}

	@OnClick({R.id.repeat_title, R.id.repeat_value})
	public void showRepeatSetDialog() {

		// Reads the views into the fields first, because the callback's refreshViews rewrites
		// every view from the fields and would otherwise drop unsaved typing.
		readFieldValues();

		CustomRecurrencePickerDialog dialog = new CustomRecurrencePickerDialog();

		// A null or empty rule opens the dialog without arguments.
		if (mRecurrenceRule != null && mRecurrenceRule.length() > 0) {
			Bundle extras = new Bundle();
			extras.putString("bundle_event_rrule", mRecurrenceRule);
			dialog.setArguments(extras);
		}

		dialog.J = rrule -> {
			mRecurrenceRule = rrule;
			refreshViews();
		};

		dialog.show(getFragmentManager(), "recurrence_picker");
	}

	/**
	 * Builds the result from the fields, not the views. A new event gets id 0 and a missing
	 * reminder becomes null. mPlacesLimit is the edited event's limit, and 0 for a new event.
	 */
	public final void saveEventAndFinish() {

		Intent resultData = new Intent();

		// This must run before the Event is built, so the title, location, description, all-day
		// flag and zone come from the current views.
		readFieldValues();

		resultData.putExtra(RESULT_NOTE_DATA, Parcels.wrap(new Event.Builder()
				.id(mEvent != null ? mEvent.getId() : 0)
				.allDay(mAllDay)
				.recurrenceRule(mRecurrenceRule)
				.description(mDescription)
				.attendeeLimit(mPlacesLimit)
				.startDate(mStartDate.getTimeInMillis())
				.endDate(mEndDate.getTimeInMillis())
				.friendlyName(mTitle)
				.dateReminder(mRemindDate != null ? Long.valueOf(mRemindDate.getTimeInMillis()) : null)
				.location(mLocation)
				.timeZone(mTimeZone)
				.build()));

		// When the screen is embedded in a parent activity, the result is set on the parent so
		// that it reaches the caller.
		if (getParent() == null) {
			setResult(RESULT_OK, resultData);
		} else {
			getParent().setResult(RESULT_OK, resultData);
		}

		finish();
	}

	/**
	 * Only the two text inputs, the switch, the description and the zone label are read here. The
	 * dates and the reminder live only in the fields, where the pickers set them.
	 */
	public final void readFieldValues() {
		mTitle = mTitleView.getText().toString();
		mLocation = mLocationView.getText().toString();
		mAllDay = mToggleAllDay.isChecked();
		mDescription = mDescriptionView.getHtml();
		// The zone is parsed back from the ID text that refreshViews wrote; TimeZone.getTimeZone
		// gives GMT for an ID it does not know.
		mTimeZone = TimeZone.getTimeZone(mTimeZoneView.getText().toString());
		// setTimeZone keeps each Calendar's instant, so the moment stays the same and only the
		// clock fields shift to the new zone.
		mStartDate.setTimeZone(mTimeZone);
		mEndDate.setTimeZone(mTimeZone);
	}

	/**
	 * Rewrites every view from the fields, so call readFieldValues first if the user may have
	 * typed since the last read.
	 */
	public final void refreshViews() {

		mToggleAllDay.setChecked(mAllDay);

		// The formatters use the default locale but mTimeZone, so the start and end show the event
		// zone's date and time.
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);

		dateFormatter.setTimeZone(mTimeZone);
		timeFormatter.setTimeZone(mTimeZone);

		mStartDateView.setText(dateFormatter.format(mStartDate.getTime()));
		mStartTimeView.setText(timeFormatter.format(mStartDate.getTime()));

		mEndDateView.setText(dateFormatter.format(mEndDate.getTime()));
		mEndTimeView.setText(timeFormatter.format(mEndDate.getTime()));

		if (mRemindDate == null) {
			mRemindDateView.setText(R.string.text_remind_none);
		} else {
			// DateUtils formats the reminder in the device's zone, not in mTimeZone.
			mRemindDateView.setText(DateUtils.formatDateTime(this, mRemindDate.getTimeInMillis(),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		}

		mLocationView.setText(mLocation);
		mTitleView.setText(mTitle);

		// A non-empty rule is turned into display text; a null or empty rule shows the "never"
		// string instead.
		if (mRecurrenceRule != null && mRecurrenceRule.length() > 0) {
			a_2 recurrenceOptions = new a_2();
			recurrenceOptions.a = new Time(new StringBuilder("").append(new Date().getTime()).toString());
			recurrenceOptions.a(mRecurrenceRule);
			String stringDisplay = u.a(this, getResources(), recurrenceOptions, true);
			mRepeatView.setText(stringDisplay);
		} else {
			mRepeatView.setText(R.string.event_repeat_never);
		}

		mDescriptionView.setHtml(mDescription);
		// readFieldValues parses this ID back, so this label is the only way mTimeZone passes from
		// the views to the fields.
		mTimeZoneView.setText(mTimeZone.getID());
	}

	@Override
	public void onBackPressed() {

		// With an empty title the screen closes without saving or asking. Otherwise the user can
		// save, discard, or cancel, and cancel only dismisses the dialog.
		if (mTitleView.getText().toString().isEmpty()) {

			Toast.makeText(this, R.string.message_no_data, Toast.LENGTH_SHORT).show();
			finish();

		} else {

			MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

			builder.content(R.string.title_dialog_save_discard);
			builder.positiveText(R.string.action_save);
			builder.negativeText(R.string.action_discard);
			builder.neutralText(android.R.string.cancel);
			builder.onPositive((dialog, which) -> saveEventAndFinish());
			builder.onNegative((dialog, which) -> finish());
			builder.show();
		}
	}

	/**
	 * which indexes the same list the dialog items were built from, so item i maps to pair i,
	 * whose first is the zone. The dates keep their instants; readFieldValues applies the new zone
	 * to them later.
	 */
	public boolean onTimeZoneChosen(List timeZones, MaterialDialog dialog, View itemView, int which, CharSequence charSequence) {
		mTimeZone = (TimeZone) ((Pair) timeZones.get(which)).first;
		refreshViews();
		return true;
	}

	// Index 0 clears the reminder, 1-5 set it relative to the start date, any other index opens a date picker
	public boolean onRemindOptionChosen(MaterialDialog dialog, View itemView, int which, CharSequence text) {

		Calendar calendar;

		// For example, with a start at 10:00, case 2 gives 09:50, case 4 gives 09:00, and case 5
		// gives 10:00 on the day before.
		switch (which) {

			case 0: {
				mRemindDate = null;
				break;
			}

			case 1: {
				mRemindDate = Calendar.getInstance();
				mRemindDate.setTimeInMillis(mStartDate.getTimeInMillis());
				break;
			}

			case 2: {
				mRemindDate = Calendar.getInstance();
				mRemindDate.setTimeInMillis(mStartDate.getTimeInMillis());
				mRemindDate.add(Calendar.MINUTE, -10);
				break;
			}

			case 3: {
				mRemindDate = Calendar.getInstance();
				mRemindDate.setTimeInMillis(mStartDate.getTimeInMillis());
				mRemindDate.add(Calendar.MINUTE, -30);
				break;
			}

			case 4: {
				mRemindDate = Calendar.getInstance();
				mRemindDate.setTimeInMillis(mStartDate.getTimeInMillis());
				mRemindDate.add(Calendar.HOUR_OF_DAY, -1);
				break;
			}

			case 5: {
				mRemindDate = Calendar.getInstance();
				mRemindDate.setTimeInMillis(mStartDate.getTimeInMillis());
				mRemindDate.add(Calendar.DATE, -1);
				break;
			}

			default: {

				// readFieldValues runs here because the date picker chain ends in refreshViews.
				readFieldValues();

				calendar = mRemindDate;

				// The picker opens on the current reminder's day, or on today when there is no
				// reminder.
				if (calendar == null) {
					calendar = Calendar.getInstance();
				}

				DatePickerDialog.newInstance(this,
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH))
						.show(getSupportFragmentManager(), DIALOG_REMIND_DATE);

				// Returns early without refreshViews, since nothing changes until onDateSet.
				return true;
			}
		}

		refreshViews();

		return true;
	}

	@Override
	public void onDateSet(DatePickerDialog v, int year, int month, int day) {

		DialogFragment dialog;
		String tag;

		switch (v.getTag()) {

			case DIALOG_START_DATE: {

				// This resets hour and minute to 00:00 and leaves the seconds alone. The all-day
				// range then starts at midnight, and the time picker opens at 00:00.
				mStartDate.set(year, month, day, 0, 0);

				if (mAllDay) {

					// If the new start passes the end, the end moves to one hour after the start.
					// For example, a start of day 5 at 00:00 with an end on day 3 gives an end of
					// day 5 at 01:00.
					if (mStartDate.getTimeInMillis() > mEndDate.getTimeInMillis()) {
						mEndDate.setTimeInMillis(mStartDate.getTimeInMillis());
						mEndDate.add(Calendar.HOUR_OF_DAY, 1);
					}

					refreshViews();

					return;
				}

				dialog = TimePickerDialog.newInstance(this, mStartDate.get(Calendar.HOUR_OF_DAY), mStartDate.get(Calendar.MINUTE), true);
				tag = DIALOG_START_TIME;

				break;
			}

			case DIALOG_END_DATE: {

				mEndDate.set(year, month, day, 0, 0);

				if (mAllDay) {

					// Here the start is pulled back to the end instead of the end being pushed
					// out, so both sit at 00:00 of the chosen day.
					if (mStartDate.getTimeInMillis() > mEndDate.getTimeInMillis()) {
						mStartDate.setTimeInMillis(mEndDate.getTimeInMillis());
					}

					refreshViews();
					return;
				}

				dialog = TimePickerDialog.newInstance(this, mEndDate.get(Calendar.HOUR_OF_DAY), mEndDate.get(Calendar.MINUTE), true);
				tag = DIALOG_END_TIME;
				break;
			}

			case DIALOG_REMIND_DATE: {

				// With no reminder yet, today at midnight is the base, so the time picker opens at
				// 00:00. The following set changes only the day.
				if (mRemindDate == null) {
					mRemindDate = Calendar.getInstance();
					mRemindDate.set(Calendar.HOUR_OF_DAY, 0);
					mRemindDate.set(Calendar.MINUTE, 0);
					mRemindDate.set(Calendar.SECOND, 0);
					mRemindDate.set(Calendar.MILLISECOND, 0);
				}

				mRemindDate.set(year, month, day);

				dialog = TimePickerDialog.newInstance(this, mRemindDate.get(Calendar.HOUR_OF_DAY), mRemindDate.get(Calendar.MINUTE), true);
				tag = DIALOG_REMIND_TIME;
				break;
			}

			default:
				return;
		}

		// This covers the non-all-day start and end and the reminder, so the range is already
		// valid before the time is picked.
		if (mStartDate.getTimeInMillis() > mEndDate.getTimeInMillis()) {
			mEndDate.setTimeInMillis(mStartDate.getTimeInMillis());
			mEndDate.add(Calendar.HOUR_OF_DAY, 1);
		}

		refreshViews();

		// The time picker is shown after the redraw, so the new day is already visible behind it.
		dialog.show(getSupportFragmentManager(), tag);
	}

	@Override
	public void onTimeSet(TimePickerDialog dialog, int hour, int minute, int second) {

		switch (dialog.getTag()) {

			case DIALOG_START_TIME: {
				mStartDate.set(Calendar.HOUR_OF_DAY, hour);
				mStartDate.set(Calendar.MINUTE, minute);
				mStartDate.set(Calendar.SECOND, second);
				break;
			}

			case DIALOG_END_TIME: {
				mEndDate.set(Calendar.HOUR_OF_DAY, hour);
				mEndDate.set(Calendar.MINUTE, minute);
				mEndDate.set(Calendar.SECOND, second);
				break;
			}

			case DIALOG_REMIND_TIME: {
				mRemindDate.set(Calendar.HOUR_OF_DAY, hour);
				mRemindDate.set(Calendar.MINUTE, minute);
				mRemindDate.set(Calendar.SECOND, second);
				break;
			}

			default:
				return;
		}

		// A start after the end always pushes the end out, even when the end was just picked. For
		// example, a start of 10:00 with the end set to 08:00 gives an end of 11:00.
		if (mStartDate.getTimeInMillis() > mEndDate.getTimeInMillis()) {
			mEndDate.setTimeInMillis(mStartDate.getTimeInMillis());
			mEndDate.add(Calendar.HOUR_OF_DAY, 1);
		}

		refreshViews();
	}
}

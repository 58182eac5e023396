/*
 * Binds the edit-task screen's views and resources into an EditTaskFragment and wires clicks on
 * the due date, save action and time zone views. The constructor looks up each view by id in the
 * source view and assigns it to the fragment's field. It also keeps the three clickable views in
 * its own fields so unbind can detach their listeners later. The click handlers read the
 * fragment's mTimeZone and mDate when clicked, not when bound. unbind may run only once, since it
 * nulls target and a second call throws IllegalStateException.
 */
package com.dalvivel.android.component.tasks.edit;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import b.w.u;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.richeditor.RichEditor;

import uk.nihe.mobile.R;

public class EditTaskFragment_ViewBinding implements Unbinder {
	public EditTaskFragment target;

	/**
	 * Clickable views are held here only so unbind can remove their listeners, which capture the
	 * fragment.
	 */
	public View viewDueDate;

	public View viewActionSave;

	public View viewTimeZone;

	public EditTaskFragment_ViewBinding(final EditTaskFragment target, View source) {
		this.target = target;

		View view;
		target.mProgressSeekBar = (SeekBar) source.findViewById(R.id.progress_seek_bar);
		target.mProgressText = (TextView) source.findViewById(R.id.progress_text_view);
		target.mStatusView = (Spinner) source.findViewById(R.id.status);
		view = source.findViewById(R.id.due_date);
		target.mDateView = (TextView) view;
		viewDueDate = view;
		// The debouncing listener drops rapid repeated taps, so one burst of taps opens a single
		// picker.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Opens the date picker at the current due date in the task's time zone
				Calendar calendar = Calendar.getInstance(target.mTimeZone);
				calendar.setTimeInMillis(target.mDate);
				// The fragment itself is passed as the date-set callback, so the chosen date goes
				// back to it.
				DatePickerDialog datePicker = DatePickerDialog.newInstance(target, calendar);
				datePicker.show(target.requireActivity().getSupportFragmentManager(), "TaskDatePickerDialog");
			}
		});
		target.mTitleView = (EditText) source.findViewById(R.id.title);
		target.mDetailsView = (RichEditor) source.findViewById(R.id.description);
		view = source.findViewById(R.id.action_save);
		target.mActionSave = view;
		viewActionSave = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.finishWithResult();
			}
		});
		view = source.findViewById(R.id.time_zone);
		target.mTimeZoneView = (TextView) view;
		viewTimeZone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				u.a(target.requireActivity());
				List<Pair<TimeZone, String>> timeZones = u.a();
				// names is filled in parallel with timeZones, so a dialog index maps straight back
				// to a list entry.
				String[] names = new String[timeZones.size()];
				// Index of the currently chosen time zone, -1 if it is not in the list
				int selected = -1;
				for (int i = 0; i < timeZones.size(); i++) {
					Pair<TimeZone, String> timeZone = timeZones.get(i);
					// Zones are matched by ID; if several entries share the current ID, the last
					// one wins.
					if (target.mTimeZone.getID().equals(timeZone.first.getID())) {
						selected = i;
					}
					names[i] = timeZone.second;
				}
				MaterialDialog.Builder builder = new MaterialDialog.Builder(target.getContext());
				builder.items(names);
				// The list is handed to the callback so the chosen index "which" can be turned
				// back into a TimeZone.
				builder.itemsCallbackSingleChoice(selected, (dialog, itemView, which, text) -> target.onTimeZoneSelected(timeZones, dialog, itemView, which, text));
				builder.show();
			}
		});

		// Non-view bindings: the status strings, transparent color and description text are
		// resolved from the source view's context.
		Context context = source.getContext();
		Resources resources = context.getResources();
		target.mTaskStatusItems = resources.getStringArray(R.array.task_status_items);
		target.mColorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
		target.mStringTaskDescription = resources.getString(R.string.task_description);
	}

	@Override
	public void unbind() {
		EditTaskFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mProgressSeekBar = null;
		target.mProgressText = null;
		target.mStatusView = null;
		target.mDateView = null;
		target.mTitleView = null;
		target.mDetailsView = null;
		target.mActionSave = null;
		target.mTimeZoneView = null;

		// Removing the listeners drops the views' references to the fragment held by the anonymous
		// handlers.
		viewDueDate.setOnClickListener(null);
		viewDueDate = null;
		viewActionSave.setOnClickListener(null);
		viewActionSave = null;
		viewTimeZone.setOnClickListener(null);
		viewTimeZone = null;
	}
}

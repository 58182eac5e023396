/*
 * Binds the edit screen's views to the activity's fields and wires their listeners, and unbind
 * later clears both. Every view that gets a listener is also kept in a field here, so unbind can
 * detach it. The reminder, start date, end date and time zone handlers first call readFieldValues.
 * That keeps typing safe from the refreshViews that follows their dialogs; the repeat views rely
 * on showRepeatSetDialog to do the same. The constructor also loads the transparent colour and the
 * description placeholder.
 */
package com.dalvivel.android.component.events.edit;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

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

public class EditEventActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind throws.
   */
  public EditEventActivity activity;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  public View toggleAllDayView;
  public View repeatView;
  public View repeatTitleView;
  public View remindDateView;
  public View timeZoneView;
  public View groupStartDateView;
  public View groupEndDateView;

  public EditEventActivity_ViewBinding(final EditEventActivity target, View source) {
    this.activity = target;

    target.mTitleView = (EditText) source.findViewById(R.id.edit_title);

    View toggleAllDay = source.findViewById(R.id.toggle_all_day);
    target.mToggleAllDay = (SwitchCompat)toggleAllDay;
    toggleAllDayView = toggleAllDay;
    ((CompoundButton) toggleAllDay).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The switch writes mAllDay straight into the field and hides both time labels when on.
      // setChecked in refreshViews also fires this when the value changes, so restored all-day
      // state hides the times too.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        target.mAllDay = checked;
        if (checked) {
          target.mStartTimeView.setVisibility(View.GONE);
          target.mEndTimeView.setVisibility(View.GONE);
        } else {
          target.mStartTimeView.setVisibility(View.VISIBLE);
          target.mEndTimeView.setVisibility(View.VISIBLE);
        }
      }
    });

    target.mLocationView = (EditText) source.findViewById(R.id.edit_location);

    View repeatValue = source.findViewById(R.id.repeat_value);
    target.mRepeatView = (TextView)repeatValue;
    repeatView = repeatValue;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens one dialog.
    repeatValue.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.showRepeatSetDialog();
      }
    });

    View remindDate = source.findViewById(R.id.remind_date);
    target.mRemindDateView = (TextView)remindDate;
    remindDateView = remindDate;
    remindDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.readFieldValues();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(target);
        builder.title(R.string.title_dialog_reminder);
        builder.items(R.array.reminder_items);
        // A selection of -1 opens the list with nothing checked. The picked index arrives as which
        // in onRemindOptionChosen, so the order of reminder_items must match that method's cases.
        builder.itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> target.onRemindOptionChosen(dialog, itemView, which, text));
        builder.build().show();
      }
    });

    target.mDescriptionView = (RichEditor) source.findViewById(R.id.description);

    View groupStartDate = source.findViewById(R.id.group_start_date);
    groupStartDateView = groupStartDate;
    groupStartDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.readFieldValues();
        // The picker opens on the current start day. The tag string must equal DIALOG_START_DATE,
        // because onDateSet switches on it.
        DatePickerDialog.newInstance(target,
            target.mStartDate.get(Calendar.YEAR),
            target.mStartDate.get(Calendar.MONTH),
            target.mStartDate.get(Calendar.DAY_OF_MONTH))
            .show(target.getSupportFragmentManager(), "dialog_start_date");
      }
    });

    target.mStartDateView = (TextView) source.findViewById(R.id.start_date);

    target.mStartTimeView = (TextView) source.findViewById(R.id.start_time);

    View groupEndDate = source.findViewById(R.id.group_end_date);
    groupEndDateView = groupEndDate;
    groupEndDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.readFieldValues();
        DatePickerDialog.newInstance(target,
            target.mEndDate.get(Calendar.YEAR),
            target.mEndDate.get(Calendar.MONTH),
            target.mEndDate.get(Calendar.DAY_OF_MONTH))
            .show(target.getSupportFragmentManager(), "dialog_end_date");
      }
    });

    target.mEndDateView = (TextView) source.findViewById(R.id.end_date);

    target.mEndTimeView = (TextView) source.findViewById(R.id.end_time);

    View timeZone = source.findViewById(R.id.time_zone);
    target.mTimeZoneView = (TextView)timeZone;
    timeZoneView = timeZone;
    timeZone.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        // This refreshes mTimeZone from the label before it is matched against the list below.
        target.readFieldValues();

        List<Pair<TimeZone, String>> timeZones = u.a();

        String[] items = new String[timeZones.size()];
        // This stays -1 if the current zone ID is not in the list, and the dialog then opens with
        // nothing checked.
        int selectedTimeZoneIndex = -1;

        for (int i = 0; i < timeZones.size(); i++) {
          Pair<TimeZone, String> zone = timeZones.get(i);
          // Zones are matched by ID. If an ID appears twice, the last match is the one selected.
          if (target.mTimeZone.getID().equals(zone.first.getID())) {
            selectedTimeZoneIndex = i;
          }
          items[i] = zone.second;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(target);
        builder.items(items);
        // The same list is passed to the callback, so the chosen index maps back to its pair.
        builder.itemsCallbackSingleChoice(selectedTimeZoneIndex, (dialog, itemView, which, text) ->
            target.onTimeZoneChosen(timeZones, dialog, itemView, which, text));
        builder.show();
      }
    });

    View repeatTitle = source.findViewById(R.id.repeat_title);
    repeatTitleView = repeatTitle;
    repeatTitle.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.showRepeatSetDialog();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorTransparent = ContextCompat.getColor(context, android.R.color.transparent);

    target.mStringEventDescription = res.getString(R.string.event_description);
  }

  @Override
  public void unbind() {
    EditEventActivity target = this.activity;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    target.mTitleView = null;
    target.mToggleAllDay = null;
    target.mLocationView = null;
    target.mRepeatView = null;
    target.mRemindDateView = null;
    target.mDescriptionView = null;
    target.mStartDateView = null;
    target.mStartTimeView = null;
    target.mEndDateView = null;
    target.mEndTimeView = null;
    target.mTimeZoneView = null;

    ((CompoundButton) this.toggleAllDayView).setOnCheckedChangeListener(null);
    this.toggleAllDayView = null;

    this.repeatView.setOnClickListener(null);
    this.repeatView = null;
    this.repeatTitleView.setOnClickListener(null);
    this.repeatTitleView = null;
    this.remindDateView.setOnClickListener(null);
    this.remindDateView = null;
    this.groupStartDateView.setOnClickListener(null);
    this.groupStartDateView = null;
    this.groupEndDateView.setOnClickListener(null);
    this.groupEndDateView = null;
    this.timeZoneView.setOnClickListener(null);
    this.timeZoneView = null;
  }
}

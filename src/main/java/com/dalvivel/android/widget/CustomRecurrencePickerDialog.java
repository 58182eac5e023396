/*
 * Builds its dialog in code from a frequency spinner, an interval field, an end spinner and a
 * count field, preset from the rule in the arguments. On done, chosenRule reads the widgets back
 * into that same rule object, so it relies on the widget fields that onCreateDialog creates.
 */
package com.dalvivel.android.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.resource.ids.ArrayResIds;
import app.resource.ids.StringResIds;
import app.resource.ids.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks an event's repeat rule: never, or daily / weekly / monthly / yearly every n, forever or
 * for a number of times. The rule to start from comes in the argument "bundle_event_rrule"; the
 * chosen rule (null for never) goes to {@link #J} on done.
 */
public class CustomRecurrencePickerDialog extends DialogFragment {

    public interface OnRecurrenceSetListener {
        void onRecurrenceSet(String rrule);
    }

    /**
     * Spinner position p stands for FREQUENCIES[p]: position 0 is the does-not-repeat entry added
     * in onCreateDialog, and positions 1 to 4 are taken to be the recurrence_freq entries in this
     * order.
     */
    private static final String[] FREQUENCIES = {null, a_2.DAILY, a_2.WEEKLY, a_2.MONTHLY, a_2.YEARLY};

    public OnRecurrenceSetListener J;

    public Spinner frequency;
    public EditText interval;
    public Spinner end;
    public EditText count;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        a_2 rule = new a_2();
        String given = getArguments() != null ? getArguments().getString("bundle_event_rrule") : null;
        if (given != null) {
            rule.a(given);
        }

        List<String> frequencies = new ArrayList<>();
        frequencies.add(getString(StringResIds.does_not_repeat));
        frequencies.addAll(Arrays.asList(getResources().getStringArray(ArrayResIds.recurrence_freq)));
        frequency = new Spinner(getActivity(), Spinner.MODE_DROPDOWN);
        frequency.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, frequencies));
        // A rule with no freq matches the null at index 0, and one not listed gives -1; both
        // select does-not-repeat, while a_2.WEEKLY selects 2.
        frequency.setSelection(Math.max(0, Arrays.asList(FREQUENCIES).indexOf(rule.freq)));

        interval = new EditText(getActivity());
        interval.setInputType(InputType.TYPE_CLASS_NUMBER);
        interval.setText(String.valueOf(rule.interval));

        end = new Spinner(getActivity(), Spinner.MODE_DROPDOWN);
        end.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(StringResIds.recurrence_end_continously), getString(StringResIds.recurrence_end_count_label)}));
        // A positive count selects the second entry, ending after a number of times; otherwise the
        // rule repeats forever and the count field stays empty.
        end.setSelection(rule.count > 0 ? 1 : 0);

        count = new EditText(getActivity());
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setText(rule.count > 0 ? String.valueOf(rule.count) : "");

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32 px on the left, top and right, with none at
        // the bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        content.addView(frequency);
        content.addView(interval);
        content.addView(end);
        content.addView(count);

        return new AlertDialog.Builder(getActivity())
                .setTitle(StringResIds.recurrence_dialog_title)
                .setView(content)
                .setPositiveButton(StringResIds.done_label, (dialog, which) -> {
                    if (J != null) {
                        // The rule captured here is the one built above, so chosenRule changes it
                        // in place.
                        J.onRecurrenceSet(chosenRule(rule));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * The rule the fields describe, keeping the given rule's other parts while its frequency stays;
     * an interval or count that is empty or not above zero counts as 1 (interval) or forever (count).
     */
    public String chosenRule(a_2 rule) {
        String freq = FREQUENCIES[frequency.getSelectedItemPosition()];
        if (freq == null) {
            return null;
        }
        // Picking a different frequency clears byDay, byDayNum and byMonthDay; keeping the same
        // one leaves them as they were.
        if (!freq.equals(rule.freq)) {
            rule.byDay.clear();
            rule.byDayNum.clear();
            rule.byMonthDay = 0;
            rule.freq = freq;
        }
        // An empty or non-numeric interval reads as 0 and becomes 1; "3" stays 3.
        rule.interval = Math.max(1, number(interval));
        rule.count = end.getSelectedItemPosition() == 1 ? Math.max(0, number(count)) : 0;
        // until is cleared when a count is set or the rule repeats forever; it survives only when
        // the count option is picked with no positive count.
        if (rule.count > 0 || end.getSelectedItemPosition() == 0) {
            rule.until = null;
        }
        return rule.toString();
    }

    private static int number(EditText field) {
        try {
            // Text that is empty, not a number or outside int range throws NumberFormatException
            // and reads as 0.
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

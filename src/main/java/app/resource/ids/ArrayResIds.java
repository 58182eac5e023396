/*
 * Holds integer ids for array resources as public static final constants, so code can pass a name
 * instead of a raw number when it reads resources. The class has no methods or state.
 */
package app.resource.ids;

/**
 * Array resource ids.
 */
public final class ArrayResIds {
    /**
     * Several ids come in pairs, such as availability with availability_values and
     * reminder_methods_labels with reminder_methods_values. Nothing here links the two, so code
     * that reads one array must look up its partner separately.
     */
    public static final int availability = 2130903040;
    public static final int availability_values = 2130903041;
    public static final int buttons_list = 2130903042;
    public static final int change_response_labels = 2130903044;
    public static final int delete_repeating_labels = 2130903046;
    public static final int delete_repeating_labels_no_selected = 2130903047;
    public static final int delete_repeating_values = 2130903048;
    public static final int ordinal_labels = 2130903051;
    public static final int preferences_skip_reminders_labels = 2130903053;
    public static final int preferences_skip_reminders_values = 2130903054;
    public static final int recurrence_freq = 2130903056;
    public static final int reminder_methods_labels = 2130903058;
    public static final int reminder_methods_values = 2130903059;
    public static final int reminder_minutes_labels = 2130903060;
    public static final int reminder_minutes_values = 2130903061;
    public static final int repeat_by_nth_fri = 2130903062;
    public static final int repeat_by_nth_mon = 2130903063;
    public static final int repeat_by_nth_sat = 2130903064;
    public static final int repeat_by_nth_sun = 2130903065;
    public static final int repeat_by_nth_thurs = 2130903066;
    public static final int repeat_by_nth_tues = 2130903067;
    public static final int repeat_by_nth_wed = 2130903068;
    public static final int response_labels1 = 2130903069;
    public static final int visibility = 2130903072;

}

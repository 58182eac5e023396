/*
 * Holds integer ids for string resources as public static final constants, so callers can refer to
 * a string by name when reading resources. The class has no methods or state.
 */
package app.resource.ids;

/**
 * String resource ids.
 */
public final class StringResIds {
    /**
     * Each field is a compile-time constant, so code that reads one takes in its value directly. A
     * changed value here only reaches that code once it is rebuilt.
     */
    public static final int acessibility_recurrence_choose_end_date_description = 2131820573;
    public static final int ampm_circle_radius_multiplier = 2131820617;
    /**
     * circle_radius_multiplier and circle_radius_multiplier_24HourMode are separate ids. Nothing
     * in this class picks one for a clock mode, so the caller must choose which to read.
     */
    public static final int circle_radius_multiplier = 2131820629;
    public static final int circle_radius_multiplier_24HourMode = 2131820630;
    public static final int day_of_week_label_typeface = 2131820659;
    public static final int day_picker_description = 2131820660;
    public static final int deleted_key = 2131820663;
    public static final int dismiss_all_label = 2131820666;
    public static final int does_not_repeat = 2131820667;
    public static final int done_label = 2131820668;
    public static final int email_guests_label = 2131820669;
    public static final int email_organizer_label = 2131820670;
    public static final int email_picker_label = 2131820671;
    public static final int email_subject_prefix = 2131820672;
    public static final int endByDate = 2131820673;
    public static final int every_weekday = 2131820705;
    public static final int google_email_domain = 2131820720;
    public static final int hour_picker_description = 2131820733;
    public static final int item_is_selected = 2131820735;
    public static final int minute_picker_description = 2131820795;
    public static final int monthly = 2131820796;
    public static final int monthly_on_day = 2131820797;
    /**
     * The inner, normal and outer variants of numbers_radius_multiplier, and likewise of
     * text_size_multiplier, are independent constants. Reading a full group takes three separate
     * lookups.
     */
    public static final int numbers_radius_multiplier_inner = 2131820845;
    public static final int numbers_radius_multiplier_normal = 2131820846;
    public static final int numbers_radius_multiplier_outer = 2131820847;
    public static final int radial_numbers_typeface = 2131820869;
    /**
     * recurrence_dialog_title and recurrence_dialog_title_never are distinct ids, and deciding
     * which title to show is left to the caller.
     */
    public static final int recurrence_dialog_title = 2131820870;
    public static final int recurrence_dialog_title_never = 2131820871;
    public static final int recurrence_end_continously = 2131820872;
    public static final int recurrence_end_count_label = 2131820873;
    public static final int recurrence_end_date = 2131820874;
    public static final int recurrence_end_date_label = 2131820875;
    public static final int recurrence_month_pattern_by_day = 2131820876;
    public static final int sans_serif = 2131820888;
    public static final int save_label = 2131820889;
    public static final int select_day = 2131820891;
    public static final int select_hours = 2131820892;
    public static final int select_minutes = 2131820893;
    public static final int select_year = 2131820894;
    public static final int selection_radius_multiplier = 2131820895;
    public static final int snooze_all_label = 2131820897;
    public static final int snooze_label = 2131820898;
    public static final int text_size_multiplier_inner = 2131820936;
    public static final int text_size_multiplier_normal = 2131820937;
    public static final int text_size_multiplier_outer = 2131820938;
    public static final int time_placeholder = 2131820941;
    public static final int time_separator = 2131820942;
    public static final int year_picker_description = 2131821103;
    public static final int yearly = 2131821104;
    public static final int yearly_plain = 2131821105;
}

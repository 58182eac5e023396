/*
 * Holds integer ids for recurrence resources as public static final constants. The class has no
 * logic and only gives each fixed id a name that callers can use.
 */
package app.resource.ids;

/**
 * Recurrence resource ids.
 */
public final class RecurrenceResIds {
    public static final int daily = 2131755009;
    public static final int endByCount = 2131755010;
    public static final int recurrence_end_count = 2131755015;
    public static final int recurrence_interval_daily = 2131755016;
    public static final int recurrence_interval_monthly = 2131755017;
    public static final int recurrence_interval_weekly = 2131755018;
    public static final int recurrence_interval_yearly = 2131755019;
    public static final int weekly = 2131755020;
}

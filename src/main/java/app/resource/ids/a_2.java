package app.resource.ids;

import android.text.format.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * An event's repeat rule (RFC 5545 RRULE), read by {@link #a(String)} and shown as text by
 * b.w.u.a(Context, Resources, a_2, boolean).
 */
public class a_2 {
    public static final String DAILY = "DAILY", WEEKLY = "WEEKLY", MONTHLY = "MONTHLY", YEARLY = "YEARLY";
    /** The weekday codes in Calendar order (SU = 0). */
    public static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /** The first occurrence; the caller sets it before formatting. */
    public Time a;

    public String freq;
    /** 1 when the rule has no INTERVAL. */
    public int interval = 1;
    /** 0 when the rule has no COUNT. */
    public int count;
    /** The UNTIL value (e.g. 20240131T000000Z), null when absent. */
    public String until;
    /** BYDAY weekdays as indexes into DAYS, with their ordinal (0 when none, -1 last). */
    public final List<Integer> byDay = new ArrayList<>();
    public final List<Integer> byDayNum = new ArrayList<>();
    /** 0 when the rule has no BYMONTHDAY. */
    public int byMonthDay;

    /** Parses the rule ("RRULE:" prefix allowed); unknown parts and weekdays are skipped. */
    public void a(String rule) {
        freq = null;
        until = null;
        interval = 1;
        count = 0;
        byMonthDay = 0;
        byDay.clear();
        byDayNum.clear();
        String text = rule.trim();
        if (text.toUpperCase(Locale.ROOT).startsWith("RRULE:")) {
            text = text.substring(6);
        }
        for (String part : text.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = part.substring(0, eq).trim().toUpperCase(Locale.ROOT);
            String value = part.substring(eq + 1).trim().toUpperCase(Locale.ROOT);
            switch (name) {
                case "FREQ":
                    freq = value;
                    break;
                case "INTERVAL":
                    interval = Math.max(1, Integer.parseInt(value));
                    break;
                case "COUNT":
                    count = Integer.parseInt(value);
                    break;
                case "UNTIL":
                    until = value;
                    break;
                case "BYMONTHDAY":
                    byMonthDay = Integer.parseInt(value.split(",")[0]);
                    break;
                case "BYDAY":
                    for (String day : value.split(",")) {
                        int index = day.length() < 2 ? -1 : Arrays.asList(DAYS).indexOf(day.substring(day.length() - 2));
                        if (index < 0) {
                            continue;
                        }
                        byDay.add(index);
                        String ordinal = day.substring(0, day.length() - 2);
                        byDayNum.add(ordinal.isEmpty() ? 0 : Integer.parseInt(ordinal.replace("+", "")));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** The rule text for these values (the inverse of {@link #a(String)}). */
    @Override
    public String toString() {
        StringBuilder rule = new StringBuilder("FREQ=").append(freq);
        if (interval > 1) {
            rule.append(";INTERVAL=").append(interval);
        }
        if (count > 0) {
            rule.append(";COUNT=").append(count);
        } else if (until != null) {
            rule.append(";UNTIL=").append(until);
        }
        if (!byDay.isEmpty()) {
            rule.append(";BYDAY=");
            for (int k = 0; k < byDay.size(); k++) {
                if (k > 0) {
                    rule.append(',');
                }
                if (byDayNum.get(k) != 0) {
                    rule.append(byDayNum.get(k));
                }
                rule.append(DAYS[byDay.get(k)]);
            }
        }
        if (byMonthDay != 0) {
            rule.append(";BYMONTHDAY=").append(byMonthDay);
        }
        return rule.toString();
    }
}

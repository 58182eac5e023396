package b.w;

import android.content.Context;
import android.preference.PreferenceManager;
import android.content.res.Resources;
import android.text.format.DateUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvivel.android.model.Group;
import com.google.gson.Gson;

import app.mobile.android.data.storage.DatabaseMigration;
import app.network.Hosts;
import app.resource.ids.ArrayResIds;
import app.resource.ids.RecurrenceResIds;
import app.resource.ids.StringResIds;
import app.resource.ids.a_2;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The app's static helpers.
 */
public class u {

    /** The database's schema version; DatabaseMigration brings older files up to it. */
    private static final long SCHEMA_VERSION = 13L;

    private static RealmConfiguration realmConfiguration;

    /** This thread's instance of the app's database (Realm.init must have run). */
    public static app.model.realm.Realm b() {
        synchronized (u.class) {
            if (realmConfiguration == null) {
                realmConfiguration = new RealmConfiguration.Builder()
                        .schemaVersion(SCHEMA_VERSION)
                        .migration(new DatabaseMigration())
                        .build();
            }
        }
        return Realm.getInstance(realmConfiguration);
    }

    // ---- events ----

    /** The "repeat by the nth weekday" labels, one array per weekday in Calendar order (Sunday first). */
    private static final int[] NTH_WEEKDAY_LABELS = {ArrayResIds.repeat_by_nth_sun, ArrayResIds.repeat_by_nth_mon,
            ArrayResIds.repeat_by_nth_tues, ArrayResIds.repeat_by_nth_wed, ArrayResIds.repeat_by_nth_thurs,
            ArrayResIds.repeat_by_nth_fri, ArrayResIds.repeat_by_nth_sat};

    /**
     * A repeat rule as text, e.g. "Every 2 weeks on Mon, Wed; for 5 times"; with withEnd false the
     * end (COUNT or UNTIL) is left out. Null for a rule without a daily, weekly, monthly or yearly FREQ.
     */
    public static String a(Context context, Resources r, a_2 recurrence, boolean withEnd) {
        int interval = recurrence.interval;
        String text;
        if (a_2.DAILY.equals(recurrence.freq)) {
            text = r.getQuantityString(RecurrenceResIds.daily, interval, interval);
        } else if (a_2.WEEKLY.equals(recurrence.freq)) {
            List<Integer> days = new ArrayList<>(recurrence.byDay);
            Collections.sort(days);
            if (interval == 1 && days.equals(Arrays.asList(1, 2, 3, 4, 5))) {
                text = r.getString(StringResIds.every_weekday);
            } else if (days.isEmpty()) {
                text = r.getQuantityString(RecurrenceResIds.recurrence_interval_weekly, interval, interval);
            } else {
                StringBuilder names = new StringBuilder();
                for (int day : days) {
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(DateUtils.getDayOfWeekString(day + 1, DateUtils.LENGTH_MEDIUM));
                }
                text = r.getQuantityString(RecurrenceResIds.weekly, interval, interval, names.toString());
            }
        } else if (a_2.MONTHLY.equals(recurrence.freq)) {
            if (recurrence.byDay.size() == 1 && recurrence.byDayNum.get(0) != 0) {
                int nth = recurrence.byDayNum.get(0);
                // five labels each: first .. fourth, last
                text = r.getStringArray(NTH_WEEKDAY_LABELS[recurrence.byDay.get(0)])[nth < 0 || nth > 4 ? 4 : nth - 1];
            } else if (recurrence.byMonthDay > 0) {
                text = r.getString(StringResIds.monthly_on_day, recurrence.byMonthDay);
            } else {
                text = r.getString(StringResIds.monthly);
            }
        } else if (a_2.YEARLY.equals(recurrence.freq)) {
            text = r.getString(StringResIds.yearly_plain);
        } else {
            return null;
        }
        if (withEnd && recurrence.count > 0) {
            text += r.getQuantityString(RecurrenceResIds.endByCount, recurrence.count, recurrence.count);
        } else if (withEnd && recurrence.until != null && recurrence.until.length() >= 8) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                long until = format.parse(recurrence.until.substring(0, 8)).getTime();
                text += r.getString(StringResIds.endByDate, DateUtils.formatDateTime(context, until,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_UTC));
            } catch (ParseException e) {
                // an unreadable end date is left out
            }
        }
        return text;
    }

    /** The fragment of the manager that is added and not hidden (the one on screen), or null. */
    public static Fragment a(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Every time zone the device knows, with its text for a chooser, e.g. "Europe/London (GMT+00:00)". */
    public static List<Pair<TimeZone, String>> a() {
        List<Pair<TimeZone, String>> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            int minutes = Math.abs(zone.getRawOffset()) / 60000;
            zones.add(new Pair<>(zone, String.format(Locale.ROOT, "%s (GMT%s%02d:%02d)", id,
                    zone.getRawOffset() < 0 ? "-" : "+", minutes / 60, minutes % 60)));
        }
        return zones;
    }

    // ---- shared by several sections (offline ids, current group, avatars) ----

    /** An id set as a preference value: "3,7,12" ("" when empty); f(String) reads it back. */
    public static String a(Set<Integer> ids) {
        StringBuilder text = new StringBuilder();
        for (Integer id : ids) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(id);
        }
        return text.toString();
    }

    /** The id set a(Set) wrote; a null or empty value gives an empty set that can be added to. */
    public static Set<Integer> f(String text) {
        Set<Integer> ids = new HashSet<>();
        if (text != null) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.valueOf(id.trim()));
                }
            }
        }
        return ids;
    }

    /** The group chosen on the main screen (preference "current_group", JSON), or null. */
    public static Group e(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("current_group", null);
        return json == null ? null : new Gson().fromJson(json, Group.class);
    }

    /** A user's avatar picture on the server. */
    public static String c(int userId) {
        return Hosts.url("https://api.example/v2/users/" + userId + "/avatar");
    }
}

package b.w;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.format.DateUtils;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mobile.android.data.storage.DatabaseMigration;
import app.network.Hosts;
import app.notify.LinkClickSpan;
import app.notify.PendingSystemNotificationsType;
import app.resource.ids.ArrayResIds;
import app.resource.ids.RecurrenceResIds;
import app.resource.ids.StringResIds;
import app.resource.ids.a_2;

import com.afollestad.materialdialogs.util.DialogUtils;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.SystemNotification;
import com.google.gson.Gson;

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

import me.leolin.shortcutbadger.ShortcutBadger;

import uk.nihe.mobile.R;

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

    /** Shows HTML in the view with its links opened in the app (LinkClickSpan) and clickable. */
    public static void a(TextView view, String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            text.setSpan(new LinkClickSpan(span), text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            text.removeSpan(span);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Launcher badge count: raised for each push notification, cleared by a(Context).
     */
    public static int d;

    /**
     * Every time zone with a label such as "(GMT+01:00) Europe/Paris", for a picker.
     */
    public static List<Pair<TimeZone, String>> a() {
        List<Pair<TimeZone, String>> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            int minutes = Math.abs(zone.getRawOffset() / 60000);
            String sign = zone.getRawOffset() < 0 ? "-" : "+";
            zones.add(new Pair<>(zone, String.format(Locale.ROOT, "(GMT%s%02d:%02d) %s", sign, minutes / 60, minutes % 60, id)));
        }
        return zones;
    }

    /**
     * Hides the soft keyboard from the focused view of the activity.
     */
    public static void a(Activity activity) {
        View focused = activity.getCurrentFocus();
        a(activity, focused != null ? focused : activity.getWindow().getDecorView());
    }

    /**
     * Hides the soft keyboard from a view's window.
     */
    public static void a(Context context, View view) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null && view != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Clears the launcher badge.
     */
    public static void a(Context context) {
        d = 0;
        ShortcutBadger.removeCount(context);
    }

    /**
     * Whether the participant (e.g. "uri:user:42") is online, as the STOMP online-user frames last said.
     */
    public static boolean a(Context context, String participantId) {
        return context.getSharedPreferences("users_online", Context.MODE_PRIVATE).getBoolean(participantId, false);
    }

    /**
     * Stores the ids of the files kept offline.
     */
    public static void a(Context context, Set<Integer> ids) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("offline_files", a(ids)).apply();
    }

    /**
     * Ids joined by commas, e.g. "3,7"; f(String) reads them back.
     */
    public static String a(Set<Integer> ids) {
        StringBuilder joined = new StringBuilder();
        for (Integer id : ids) {
            joined.append(joined.length() > 0 ? "," : "").append(id);
        }
        return joined.toString();
    }

    /**
     * The ids in a string from a(Set); "" gives an empty set that can be added to.
     */
    public static Set<Integer> f(String ids) {
        Set<Integer> set = new HashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                set.add(Integer.valueOf(id.trim()));
            }
        }
        return set;
    }

    /**
     * A size for people, e.g. 1536 gives "1.5 KB".
     */
    public static String a(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /**
     * The icon for a content type: folders ("@folder") and other files.
     */
    public static int d(String contentType) {
        return "@folder".equals(contentType) ? R.drawable.ic_filetype_folder : R.drawable.ic_filetype_file;
    }

    /**
     * The avatar image of a user.
     */
    public static String c(int userId) {
        return Hosts.url("https://api.example/") + "v2/users/" + userId + "/avatar";
    }

    /**
     * The access token of the signed-in application, or null.
     */
    public static String c(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("api_access_token", null);
    }

    /**
     * A colour channel darkened by the fraction f.
     */
    public static int a(int channel, float f) {
        return Math.round(channel * (1 - f));
    }

    /**
     * A colour channel lightened by the fraction f.
     */
    public static int b(int channel, float f) {
        return Math.round(channel + (255 - channel) * f);
    }

    /**
     * The colours of a dialog's action button in the given colour.
     */
    public static ColorStateList b(Context context, int color) {
        return DialogUtils.getActionTextStateList(context, color);
    }

    /**
     * The fragment shown in the main container, or null.
     */
    public static Fragment a(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == R.id.fragment_container && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Shows a new fragment in the main container and hides the current one.
     */
    public static void a(FragmentManager fragmentManager, Fragment added, Fragment current) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(R.id.fragment_container, added, added.getClass().getName());
        if (current != null) {
            transaction.hide(current);
        }
        transaction.commit();
    }

    /**
     * Shows a fragment already added and hides the current one.
     */
    public static void b(FragmentManager fragmentManager, Fragment existing, Fragment current) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().show(existing);
        if (current != null && current != existing) {
            transaction.hide(current);
        }
        transaction.commit();
    }

    /**
     * Removes the hidden fragments to free memory.
     */
    public static void b(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isHidden()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The group chosen last (stored as JSON by the main screen), or null.
     */
    public static Group e(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("current_group", null);
        return json == null ? null : new Gson().fromJson(json, Group.class);
    }

    /**
     * Dismisses the notification summary (id 50) and the notifications it lists, and forgets the list.
     */
    public static void b(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        List<SystemNotification> pending = new Gson().fromJson(prefs.getString("active_notifications", "[]"),
                new PendingSystemNotificationsType().getType());
        for (SystemNotification notification : pending) {
            manager.cancel(notification.getId());
        }
        manager.cancel(50);
        prefs.edit().remove("active_notifications").remove("active_notifications_count").apply();
    }

    /**
     * Dismisses the chat notification posted under the group's id.
     */
    public static void a(Context context, int groupId) {
        NotificationManagerCompat.from(context).cancel(groupId);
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
}

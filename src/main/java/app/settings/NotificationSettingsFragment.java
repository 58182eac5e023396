package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.Toast;

import androidx.preference.Preference;

import b.l.a.h_2;
import b.s.j_2;

import uk.nihe.mobile.R;

/**
 * Settings screen for notifications; on API 26+ sound and vibration are left to the system, so
 * only the link to the system page is active.
 */
public class NotificationSettingsFragment extends f.n.a.a.a.a.c_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // On API 26+ the ringtone and vibration preferences get false and the system link gets
        // true; below 26 this is reversed.
        if (Build.VERSION.SDK_INT >= 26) {
            a("pref_notificationRingtone").c(false);
            a("pref_notificationRingtone").d(false);
            a("pref_notificationVibration").c(false);
            a("pref_notificationVibration").d(false);
            a("pref_notifications").d(true);
            a("pref_notifications").c(true);
        } else {
            // Below API 26 the summary shows the chosen sound's title, or "None" when silent was
            // picked.
            a("pref_notificationRingtone").a((CharSequence) getRingtoneSummary(b0.c()));
            a("pref_notifications").d(false);
            a("pref_notifications").c(false);
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 matches the ringtone picker started in b(Preference).
            case 1:
                // With no result data there is no URI to read, so the result goes on to the
                // general handler.
                if (data == null) {
                    a(b0.h, requestCode, resultCode, data);
                    return;
                }
                Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                // A null picked URI means silent was chosen. It is stored as "" so it differs from
                // a missing key, which means the default sound.
                if (uri != null) {
                    b0.c().edit().putString("pref_notificationRingtone", uri.toString()).apply();
                } else {
                    b0.c().edit().putString("pref_notificationRingtone", "").apply();
                }
                return;
            default:
                a(b0.h, requestCode, resultCode, data);
                return;
        }
    }

    /**
     * Registers the listener that o0 and p0 add and remove as a pair; keep them matched or updates
     * arrive after p0.
     */
    @Override
    public void o0() {
        I = true;
        j_2 preferenceManager = this.b0;
        preferenceManager.i = this;
        preferenceManager.j = this;
        preferenceManager.c().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // 65535 means no match. The hash only picks a candidate, and equals confirms it, since
        // different strings can share a hash.
        char c = 65535;
        switch (key.hashCode()) {
            case -757446071:
                if (key.equals("pref_notificationRingtone")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // Any change to the stored ringtone, including from the picker result, updates the
                // summary.
                a("pref_notificationRingtone").a((CharSequence) getRingtoneSummary(sharedPreferences));
                return;
            default:
                return;
        }
    }

    @Override
    public void p0() {
        I = true;
        j_2 preferenceManager = this.b0;
        preferenceManager.i = null;
        preferenceManager.j = null;
        preferenceManager.c().unregisterOnSharedPreferenceChangeListener(this);
    }

    public final String getRingtoneSummary(SharedPreferences prefs) {
        // A missing key falls back to the default notification sound; type 2 is
        // RingtoneManager.TYPE_NOTIFICATION.
        String uriString = prefs.getString("pref_notificationRingtone", RingtoneManager.getDefaultUri(2).toString());
        // An empty string is the stored form of silent.
        if (uriString.isEmpty()) {
            return "None";
        }
        return RingtoneManager.getRingtone(f(), Uri.parse(uriString)).getTitle(f());
    }

    @Override
    public boolean b(Preference preference) {
        char c = 65535;
        switch (preference.p_2.hashCode()) {
            case -757446071:
                if (preference.p_2.equals("pref_notificationRingtone")) {
                    c = 0;
                    break;
                }
                break;
            case -728428596:
                if (preference.p_2.equals("pref_notifications")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // Opens the system ringtone picker for notification sounds, with default and
                // silent as choices.
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
                intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
                // The pre-selected entry follows the three stored states: key missing gives the
                // default URI, "" gives none (silent), and anything else gives that URI.
                String storedRingtone = b0.c().getString("pref_notificationRingtone", null);
                if (storedRingtone != null) {
                    if (storedRingtone.length() == 0) {
                        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
                    } else {
                        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(storedRingtone));
                    }
                } else {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
                }
                // Checking for a handler first avoids ActivityNotFoundException on devices without
                // a picker.
                if (intent.resolveActivity(f().getPackageManager()) != null) {
                    a(intent, 1);
                } else {
                    Toast.makeText(f(), R.string.error_message_generic_light, 0).show();
                }
                // Returning true marks the click as handled here.
                return true;
            case 1:
                Context context = f();
                if (context != null) {
                    String packageName = context.getPackageName();
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    Intent intent2 = new Intent();
                    // app_package and app_uid are read by older Android releases, and
                    // EXTRA_APP_PACKAGE by newer ones, so all three are sent.
                    intent2.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent2.putExtra("app_package", packageName);
                    intent2.putExtra("app_uid", applicationInfo.uid);
                    intent2.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                    h_2 fragmentHostCallback = this.w;
                    if (fragmentHostCallback != null) {
                        fragmentHostCallback.a(this, intent2, -1, null);
                    } else {
                        throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                    }
                }
                return true;
            default:
                return super.b(preference);
        }
    }
}

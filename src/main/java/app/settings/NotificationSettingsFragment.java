/*
 * Shows the notification preferences from an XML resource and switches between two layouts by API
 * level. From 26 up, the ringtone and vibration entries are hidden and an entry that opens the
 * system's per-app notification screen is shown; below 26 it is the reverse. Tapping the ringtone
 * entry starts the system ringtone picker with request code 1, and onActivityResult stores the
 * picked URI, or an empty string for silent. That write reaches onSharedPreferenceChanged while
 * the listener registered in onStart is active, and it refreshes the summary through
 * getRingtoneSummary.
 */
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
import androidx.preference.PreferenceFragmentCompat;

import uk.nihe.mobile.R;

public class NotificationSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_notifications, rootKey);
    }

    /**
     * super.onCreate must run first because it builds the preference tree through
     * onCreatePreferences, and every findPreference below depends on that tree.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 26 sound and vibration belong to notification channels in system settings, so
        // the in-app entries give way to the link to that screen.
        if (Build.VERSION.SDK_INT >= 26) {
            findPreference("pref_notificationRingtone").setEnabled(false);
            findPreference("pref_notificationRingtone").setVisible(false);
            findPreference("pref_notificationVibration").setEnabled(false);
            findPreference("pref_notificationVibration").setVisible(false);
            findPreference("pref_notifications").setVisible(true);
            findPreference("pref_notifications").setEnabled(true);
        } else {
            // The summary is set once here from the stored value; later changes come through
            // onSharedPreferenceChanged.
            findPreference("pref_notificationRingtone").setSummary((CharSequence) getRingtoneSummary(getPreferenceManager().getSharedPreferences()));
            findPreference("pref_notifications").setVisible(false);
            findPreference("pref_notifications").setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 matches the ringtone picker started in onPreferenceTreeClick.
            case 1:
                // With no returned intent the stored ringtone is left as it was.
                if (data == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                // A null picked URI is the picker's silent choice; it is stored as an empty
                // string, which getRingtoneSummary shows as "None".
                Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                if (uri != null) {
                    // apply notifies registered listeners, so the summary updates without further
                    // code here.
                    getPreferenceManager().getSharedPreferences().edit().putString("pref_notificationRingtone", uri.toString()).apply();
                } else {
                    getPreferenceManager().getSharedPreferences().edit().putString("pref_notificationRingtone", "").apply();
                }
                return;
            // Other request codes belong to other screens and go to super.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    /**
     * Registers the listener that onStart and onStop add and remove as a pair; keep them matched or
     * updates arrive after onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // c starts at a value that matches no case, and only the ringtone key sets it to 0, so
        // changes to other keys fall through to the empty default.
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
                findPreference("pref_notificationRingtone").setSummary((CharSequence) getRingtoneSummary(sharedPreferences));
                return;
            default:
                return;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * An unset key falls back to RingtoneManager's default URI, so its title is shown; an empty
     * string means silent and gives "None"; any other value is parsed and the ringtone's title is
     * looked up.
     */
    public final String getRingtoneSummary(SharedPreferences prefs) {
        String uriString = prefs.getString("pref_notificationRingtone", RingtoneManager.getDefaultUri(2).toString());
        if (uriString.isEmpty()) {
            return "None";
        }
        return RingtoneManager.getRingtone(getContext(), Uri.parse(uriString)).getTitle(getContext());
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The hashCode switch picks a candidate and equals confirms it: 0 for the ringtone key, 1
        // for the system-settings key, otherwise super handles the click.
        char c = 65535;
        switch (preference.getKey().hashCode()) {
            case -757446071:
                if (preference.getKey().equals("pref_notificationRingtone")) {
                    c = 0;
                    break;
                }
                break;
            case -728428596:
                if (preference.getKey().equals("pref_notifications")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // SHOW_DEFAULT and SHOW_SILENT add the default and silent rows to the picker, and
                // DEFAULT_URI is what the default row stands for.
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
                intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
                // The null default tells an unset preference apart from a stored empty string.
                // Unset preselects the default notification sound, "" preselects silent, and
                // anything else preselects that URI.
                String storedRingtone = getPreferenceManager().getSharedPreferences().getString("pref_notificationRingtone", null);
                if (storedRingtone != null) {
                    if (storedRingtone.length() == 0) {
                        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
                    } else {
                        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(storedRingtone));
                    }
                } else {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
                }
                // Without a matching activity startActivityForResult would throw, so a toast is
                // shown instead; the click is consumed either way.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(getContext(), R.string.error_message_generic_light, 0).show();
                }
                return true;
            case 1:
                // The context is null once the fragment is detached; the click is then consumed
                // with no action.
                Context context = getContext();
                if (context != null) {
                    String packageName = context.getPackageName();
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // The package goes under both the "app_package" key and the platform's
                    // APP_PACKAGE extra, along with the uid, so settings screens that read either
                    // key find the app.
                    intent2.putExtra("app_package", packageName);
                    intent2.putExtra("app_uid", applicationInfo.uid);
                    intent2.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                    startActivity(intent2);
                }
                return true;
            default:
                return super.onPreferenceTreeClick(preference);
        }
    }
}

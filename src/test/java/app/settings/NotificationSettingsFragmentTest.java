/*
 * Signs in, opens settings from the drawer and checks the notification fragment. The ringtone and
 * vibration preferences are hidden, and the launcher-badge switch starts checked and writes false
 * to the default shared preferences when clicked. The notifications entry starts the system's
 * app-notification screen for this package.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.preference.SwitchPreferenceCompat;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.component.settings.SettingsActivity;

import org.junit.Test;

import uk.nihe.mobile.R;

/** The notification settings on Android 8+: sound and vibration are the system's, reached from here. */
public class NotificationSettingsFragmentTest extends NotesTesting.Case {
    @Test
    public void badgeSwitchesOffAndSystemSettingsOpenForThisApp() throws Exception {
        MainActivity main = NotesTesting.signedIn();
        // This only asks for SettingsActivity to start; StartFixture.next then builds it from the
        // recorded intent, because Robolectric does not launch started activities by itself.
        main.mNavigationView.getMenu().performIdentifierAction(R.id.action_settings, 0);
        SettingsActivity activity = StartFixture.next(main, SettingsActivity.class).get();
        NotificationSettingsFragment fragment = (NotificationSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        assertFalse(fragment.findPreference("pref_notificationRingtone").isVisible());
        assertFalse(fragment.findPreference("pref_notificationVibration").isVisible());
        SwitchPreferenceCompat badge = fragment.findPreference("pref_notificationLauncherBadge");
        assertTrue(badge.isChecked());
        badge.performClick();
        // The default of true is what makes this check mean something: false can only come from
        // the click having written the key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_notificationLauncherBadge", true));

        fragment.findPreference("pref_notifications").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The action and the package extra are the ones the system settings screen reads to pick
        // which app to show.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}

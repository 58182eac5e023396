package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.nihe.mobile.R;

/** The notification settings on Android 8+: sound and vibration are the system's, reached from here. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsFragmentTest {

    @Test
    public void badgeSwitchesOffAndSystemSettingsOpenForThisApp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertFalse(fragment.findPreference("pref_notificationRingtone").isVisible());
        assertFalse(fragment.findPreference("pref_notificationVibration").isVisible());
        SwitchPreferenceCompat badge = fragment.findPreference("pref_notificationLauncherBadge");
        assertTrue(badge.isChecked());
        badge.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_notificationLauncherBadge", true));

        fragment.findPreference("pref_notifications").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}

/*
 * Hosts the notification settings fragment inside the shared toolbar activity, with an up button
 * and a settings title. The static start method launches it from any context.
 */
package com.dalvivel.android.component.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.settings.NotificationSettingsFragment;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity;

import uk.nihe.mobile.R;

public class SettingsActivity extends BaseToolbarFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    public Fragment createFragment() {
        // Supplies the screen's only content, a new notification settings fragment each time it is
        // asked.
        return new NotificationSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeButtonEnabled(true);
        setTitle(R.string.title_settings);
    }
}

/*
 * Hosts the notifications list fragment under a titled toolbar with the home button enabled. start
 * launches the screen without extras and without asking for a result. Each time the screen
 * resumes, it cancels all of the app's shown system notifications and dismisses grouped ones.
 * Opening or returning to the list therefore clears them.
 */
package com.dalvivel.android.component.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import b.w.u;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity;
import com.dalvivel.android.broadcasting.NotificationGroupDismissReceiver;

import uk.nihe.mobile.R;

public class NotificationsActivity extends BaseToolbarFragmentActivity {

  public static void start(Context context) {
    Intent intent = new Intent(context, NotificationsActivity.class);
    context.startActivity(intent);
  }

  @Override
  public Fragment createFragment() {
    return NotificationsFragment.newInstance();
  }

  //--------------------------------------------//
  //                Life cycle                  //
  //--------------------------------------------//

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.title_notifications);
    setHomeButtonEnabled(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    u.a((Context) this);
    NotificationManagerCompat.from(this).cancelAll();
    NotificationGroupDismissReceiver.dismissAll(this);
  }
}

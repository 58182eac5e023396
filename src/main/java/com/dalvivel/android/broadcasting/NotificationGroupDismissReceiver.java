package com.dalvivel.android.broadcasting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.w.u;

/**
 * Every broadcast triggers the same call as dismissAll, whatever the intent contains.
 */
public class NotificationGroupDismissReceiver extends BroadcastReceiver {

   @Override public void onReceive(final Context context, final Intent intent) {
      u.b(context);
   }

   /**
    * Dismisses all groups in notification bar.
    *
    * @param context the context
    */
   public static void dismissAll(Context context) {
      u.b(context);
   }
}

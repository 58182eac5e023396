/*
 * Handles a broadcast that clears chat notifications. It passes a positive group id from the
 * intent to u.a, and hands the chat id to NotificationCleaner.deleteByChatId, logging a warning
 * when the chat id is absent. cancelGroup makes the same group call for other callers.
 */
package com.dalvivel.android.broadcasting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.chat.NotificationCleaner;

import b.w.u;

public class ChatNotificationDismissReceiver extends BroadcastReceiver {
   public static final String TAG = ChatNotificationDismissReceiver.class.getName();

   public static void cancelGroup(final Context context, int groupId) {
      // Only zero is skipped here, so a negative id still reaches u.a.
      if (groupId == 0) {
         return;
      }
      u.a(context, groupId);
   }

   @Override public void onReceive(final Context context, final Intent intent) {
      // A missing extra yields 0, which the positive check below skips.
      int groupId = intent.getIntExtra("extra_group_id", 0);
      String chatId = intent.getStringExtra("extra_chat_id");

      if (groupId > 0) {
         u.a(context, groupId);
      }
      // Deleting by chat id
      if (chatId != null) {
         NotificationCleaner.deleteByChatId(chatId);
      } else {
         Log.w(TAG, "Chat id extra is not present");
      }
   }
}

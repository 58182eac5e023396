/*
 * Callback of type s.a_2 that carries one NotificationChatMessage. When a(realm) runs, the message
 * is passed to realm.b and the returned object stays in a local.
 */
package app.chat;

import com.dalvivel.android.model.NotificationChatMessage;

import app.model.realm.s;

public final class CopyMessageTransaction implements s.a_2 {
        private final NotificationChatMessage message;

        @Override
        public final void a(s realm) {
            NotificationChatMessage realmMessage = realm.b(message);
        }

        public CopyMessageTransaction(NotificationChatMessage message) {
            this.message = message;
        }
}

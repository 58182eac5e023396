/*
 * Takes a chat conversation from an RxJava stream and stores it on the chat activity, then
 * refreshes the activity's header from it.
 */
package f.c.a.i.chat.session;

import com.dalvivel.android.component.chat.v2.ChatActivity;
import com.dalvivel.android.model.ChatConversation;

import io.reactivex.functions.Consumer;

public final class ChatConversationConsumer implements Consumer {
   private final ChatActivity activity;

   public ChatConversationConsumer(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(Object conversation) {
      // The cast throws ClassCastException if the stream emits anything other than a
      // ChatConversation.
      this.activity.mChatConversation = (ChatConversation) conversation;
      this.activity.updateHeader();
   }
}

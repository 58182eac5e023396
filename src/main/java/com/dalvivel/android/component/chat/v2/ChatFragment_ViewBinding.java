/*
 * Binds the recycler view and message field into ChatFragment and wires the send button. A click
 * builds a ChatMessage with a random delivery id, queues it, shows it as pending, and, while the
 * STOMP connection is up, also sends it as JSON through the stomp client. unbind clears these
 * references.
 */
package com.dalvivel.android.component.chat.v2;

import android.view.View;

import app.chat.ChatMessageQueue;
import app.chat.StompManager;
import app.notify.AnalyticsLogger;
import f.c.a.i.chat.session.ChatPresenter;

import b.w.u;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.User;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import uk.nihe.mobile.R;

public class ChatFragment_ViewBinding implements Unbinder {
  public ChatFragment target;

  public View sendButtonView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.mRecyclerView = source.findViewById(R.id.recyclerView);
    target.mMessage = source.findViewById(R.id.message);
    sendButtonView = source.findViewById(R.id.send_message);
    sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // An empty field sends nothing.
        if (target.mMessage.getText().length() == 0) return;

        ChatPresenter presenter = (ChatPresenter) target.getPresenter();

        String body = target.mMessage.getText().toString();
        String conversationId = presenter.getView().getChatId();
        // The local pending copy and the socket payload carry the same android:-prefixed random
        // delivery id.
        String deliveryId = "android:" + UUID.randomUUID().toString();
        Date date = new Date();
        User currentUser = DalvivelApplication.getChatService(target.getContext()).currentUser;

        // Without a signed-in user, the sender id and name fall back to empty strings.
        ChatMessage message = new ChatMessage.Builder()
                .body(body)
                .conversation(conversationId)
                .deliveryId(deliveryId)
                .dateStr( DateFormat.getDateInstance(DateFormat.SHORT).format(date) )
                .timeStr( DateFormat.getTimeInstance(DateFormat.SHORT).format(date) )
                .timestamp(date.getTime())
                .sourceId( currentUser != null ? String.valueOf(currentUser.getId()) : "" )
                .sourceName( currentUser != null ? currentUser.getName() : "" )
                .update(false)
                .build();

        // The presenter's messageQueue must be set; otherwise the click throws before anything is
        // queued or shown.
        if (presenter.messageQueue == null) throw new NullPointerException();
        // The message is queued through ChatMessageQueue.enqueue whether or not the socket is
        // connected.
        u.b().a((realm) -> ChatMessageQueue.enqueue(message, realm));
        if (presenter.isViewAttached()) {
            presenter.getView().addPendingMessage(message);
        }

        StompManager stompManager = ((DalvivelApplication) target.getContext().getApplicationContext()).chatService;
        // The socket send happens only while connected; otherwise the message exists only in the
        // queue and the list.
        if (stompManager.isConnected()) {
            HashMap<String, String> msg = new HashMap<>();
            msg.put("body", body);
            msg.put("type", "text");
            msg.put("conversation", conversationId);
            msg.put("deliveryId", deliveryId);
            // The JSON map is sent to this conversation's /chat/ destination on an IO thread, with
            // success and failure passed to the presenter's logging methods.
            stompManager
                    .stompClient
                    .a("/chat/" + conversationId, new Gson().toJson(msg))
                    .subscribeOn(Schedulers.io())
                    .subscribe(presenter::logMessageSent, presenter::logSendError);
        }
        // The field is cleared even when no socket send happened.
        target.mMessage.setText("");
        AnalyticsLogger.logChatEvent(target.getContext(), target.mChatId, "chat_message_posted");
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMessage = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}

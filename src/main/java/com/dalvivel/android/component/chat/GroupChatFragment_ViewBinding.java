/*
 * Wires GroupChatFragment's views: the constructor fills the recycler view, the message box and
 * the connecting string, and attaches a debounced send handler. unbind clears what the constructor
 * set. On send, a non-empty message is built with a fresh delivery id, stored through the local
 * queue and shown as pending. It is then either sent over the presenter's client, or, when that is
 * not possible, followed by a connect attempt.
 */
package com.dalvivel.android.component.chat;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.User;
import com.google.gson.Gson;

import app.group.chat.ChatPresenter;
import app.group.chat.ChatView;
import app.chat.ChatMessageQueue;
import app.notify.AnalyticsLogger;

import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import uk.nihe.mobile.R;

public class GroupChatFragment_ViewBinding implements Unbinder {
  public GroupChatFragment target;
  public View sendMessageView;

  public GroupChatFragment_ViewBinding(final GroupChatFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    target.mMessage = (EditText) source.findViewById(R.id.message);
    view = source.findViewById(R.id.send_message);
    sendMessageView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
    // post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        GroupChatFragment fragment = target;
        if (fragment.mMessage.getText().length() > 0) {
          ChatPresenter presenter = (ChatPresenter) fragment.getPresenter();
          String body = fragment.mMessage.getText().toString();
          String conversation = ((ChatView) presenter.getView()).getChatId();
          // The same random delivery id goes into both the queued message and the sent payload.
          String deliveryId = "android:" + UUID.randomUUID().toString();
          Date date = new Date();
          ChatMessage.Builder builder = new ChatMessage.Builder().body(body).conversation(conversation).deliveryId(deliveryId)
              .dateStr(DateFormat.getDateInstance(3).format(date))
              .timeStr(DateFormat.getTimeInstance(3).format(date)).timestamp(date.getTime());
          User currentUser = presenter.currentUser;
          // The sender id and name are empty strings when the presenter has no current user.
          ChatMessage.Builder sourceBuilder = builder.sourceId(currentUser != null ? String.valueOf(currentUser.getId()) : "");
          User sender = presenter.currentUser;
          ChatMessage message = sourceBuilder.sourceName(sender != null ? sender.getName() : "").update(false).build();
          // Stores the message locally before it is sent
          u.b().a(realm -> ChatMessageQueue.enqueue(message, realm));
          if (presenter.isViewAttached()) {
            ((ChatView) presenter.getView()).addPendingMessage(message);
          }
          o.a.a.u stompClient;
          // Sending needs an attached view, a known chat id, and a client whose e() returns true.
          // Otherwise connectStomp is called, and the message exists only in the local queue and
          // the list.
          if (presenter.isViewAttached() && ((ChatView) presenter.getView()).getChatId() != null
              && (stompClient = presenter.stompClient) != null && stompClient.e()) {
            // The payload is a JSON object with body, type "text", conversation and deliveryId,
            // sent to "/chat/<conversation>" and subscribed on the io scheduler.
            HashMap<String, String> map = new HashMap<>();
            map.put("body", body);
            map.put("type", "text");
            map.put("conversation", conversation);
            map.put("deliveryId", deliveryId);
            presenter.stompClient.a("/chat/" + conversation, new Gson().toJson(map)).subscribeOn(Schedulers.io())
                .subscribe(ChatPresenter::logMessageSent, ChatPresenter::logSendError);
          } else {
            presenter.connectStomp();
          }
          // The input is cleared and the post is logged in both branches.
          fragment.mMessage.setText("");
          AnalyticsLogger.logChatEvent(fragment.getContext(), fragment.mChatId, "chat_message_posted");
        }
      }
    });
    Resources res = source.getContext().getResources();
    target.mChatStatusConnecting = res.getString(R.string.chat_status_connecting);
  }

  @Override
  public void unbind() {
    GroupChatFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMessage = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}

package app.group.chat;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.Chat;
import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatParticipantsUpdateMessage;
import com.dalvivel.android.model.ChatTypingMessage;
import com.dalvivel.android.model.User;
import com.google.gson.Gson;

import app.chat.ChatMessageQueue;
import app.mvp.presenter.BasePresenter;
import f.g.c.i_2;
import f.g.c.l_2;

import j.a.f_2;
import j.a.g_2;
import j.a.j_2;
import j.b.a0;
import j.b.f0.b_2;
import j.b.j0.e.g.n_2;
import j.b.r;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import o.a.a.t;
import o.a.a.u;
import o.a.a.v.c_2;

import org.json.JSONException;

/**
 * Owns one STOMP client at a time. disconnectStomp nulls stompClient, reconnectTimer and
 * connectionThread, and connectStomp always calls it before creating a new client.
 */
public class ChatPresenter extends BasePresenter<ChatView, List<ChatMessage>> {

    public ChatMessageQueue chatStore;
    public b_2 chatSubscription;
    public Timer reconnectTimer;
    public User currentUser;
    public Thread connectionThread;

    public u stompClient;

    public ChatPresenter(DalvivelApiService dalvivelApiService, ChatMessageQueue chatStore) {
        super(dalvivelApiService);
        this.chatStore = chatStore;
    }

    /**
     * Attaching a view also opens the socket. connectStomp returns early when a client is already
     * connected.
     */
    @Override
    public void a(ChatView view) {
        super.a(view);
        connectStomp();
    }

    /**
     * Does nothing unless b() holds, or when already connected. Otherwise it tears down any
     * previous client and timer first, so only one of each exists.
     */
    @SuppressLint("CheckResult")
    public void connectStomp() {
        if (!b()) {
            return;
        }
        if (isConnected()) {
            return;
        }
        disconnectStomp();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + a().getTitle());

        stompClient = j.b.n0.a_2.a(t.OKHTTP, app.network.Hosts.url("wss://api-p1.example/websocket"), headers);
        stompClient.j_4.e = 40000;
        // BUFFER queues lifecycle events the observer has not yet handled, so a quick open then
        // close is not dropped.
        stompClient.i.toFlowable(j.b.b_2.BUFFER)
                .observeOn(j.b.e0.a.a_2.a())
                .subscribe(lifecycleEvent -> {
                    // lifecycle type ordinals: 0 opened, 1 closed, 2 error
                    switch (lifecycleEvent.a.ordinal()) {
                        case 0:
                            Log.d("f.c.a.i.f0.i0", "Stomp connection opened");
                            // A reopened connection reuses the running timer. Its first tick comes
                            // after 5 s, then one every 30 s.
                            if (reconnectTimer == null) {
                                reconnectTimer = new Timer();
                                reconnectTimer.scheduleAtFixedRate(new HeartbeatTask(this), 5000, 30000);
                            }
                            if (b()) {
                                a().showEmptyState();
                                a().hideLoading();
                                // For group 42 this looks up "push.disable_chat.42".
                                String propertyName = "push.disable_chat." + a().getGroupId();
                                apiService.getProperties()
                                        .subscribeOn(j.b.p0.a_2.b)
                                        .flatMapIterable(ChatListMapper.INSTANCE)
                                        .filter(propertyDto -> propertyName.equals(propertyDto.getName()))
                                        .firstOrError()
                                        .a(j.b.e0.a.a_2.a())
                                        .a(new ChatNotificationObserver(this));
                                // Runs on every open, so a reconnect re-creates the chat topic
                                // subscription.
                                subscribeChat();
                            }
                            break;
                        case 2:
                            Log.e("f.c.a.i.f0.i0", "Error", lifecycleEvent.b);
                            break;
                        case 1:
                            Log.d("f.c.a.i.f0.i0", "Stomp connection closed");
                            // With the timer stopped, nothing reconnects until connectStomp is
                            // called again, for example on the next view attach.
                            stopHeartbeat();
                            if (b()) {
                                a().showEmptyState();
                                a().hideLoading();
                            }
                            break;
                    }
                }, error -> Log.e("f.c.a.i.f0.i0", "STOMP lifecycle error", error));
        // The lifecycle subscriber is set up before a() is called on the client.
        stompClient.a();
    }

    /**
     * Every step checks for null, so a repeat call does nothing once the fields are cleared.
     */
    public void disconnectStomp() {
        stopHeartbeat();
        if (stompClient != null) {
            stompClient.b();
            stompClient = null;
        }
        if (connectionThread != null) {
            connectionThread.interrupt();
            connectionThread = null;
        }
    }

    public boolean isConnected() {
        return stompClient != null && stompClient.e();
    }

    /**
     * Also called from the heartbeat's own Timer thread. There, cancel lets the running task
     * finish and stops later runs.
     */
    public final void stopHeartbeat() {
        if (reconnectTimer != null) {
            reconnectTimer.purge();
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    /**
     * When retainInstance is false, the socket is closed; otherwise the connection stays open.
     */
    @Override
    public void a(boolean retainInstance) {
        super.a(retainInstance);
        if (!retainInstance) {
            disconnectStomp();
        }
    }

    /**
     * With no id from getCurrentUserId(), the group chat is fetched first and its id drives the
     * history request. offset != null is passed to loadData as its third argument.
     */
    public void loadChatHistory(boolean clearBefore, int groupId, String offset) {
        String chatId = a().getCurrentUserId();
        r<List<ChatMessage>> singleData;
        if (chatId == null) {
            a0<Chat> apiChat = apiService.getGroupChat(groupId)
                    .b(chat -> {
                        // currentUser is set only when a subscription exists.
                        if (subscription != null) {
                            j_2.a_2 userProviderBuilder = subscription.a();
                            userProviderBuilder.c = false;
                            j_2 userProvider = userProviderBuilder.a("user");
                            f_2 userSupplier = new f_2(userProvider);
                            j.b.j0.b.b_2.a(userSupplier, "singleSupplier is null");
                            j.b.j0.e.g.a_2 deferredUser = new j.b.j0.e.g.a_2<>(userSupplier);
                            g_2 resumeFunction = new g_2(userProvider.b);
                            j.b.j0.b.b_2.a(resumeFunction, "resumeFunctionInCaseOfError is null");
                            currentUser = (User) new n_2<>(deferredUser, resumeFunction).c();
                        }
                        // showError gets the chat id before subscribeChat runs. subscribeChat does
                        // nothing while getCurrentUserId() is null.
                        if (b()) {
                            a().showError(chat.getId());
                            subscribeChat();
                        }
                    });
            // The history request is built from the emitted chat, so it starts only after the chat
            // is known.
            singleData = new j.b.j0.e.d.n_2<>(apiChat,
                    chat -> apiService.getGroupChatHistory(chat.getId(), offset))
                    .doOnNext(page -> {
                        if (b()) {
                            a().setTitle(page.getOffset());
                        }
                    })
                    .flatMapIterable(Page::getItems)
                    .map(ChatMessage::new)
                    .toList()
                    .e();
        } else {
            singleData = apiService.getGroupChatHistory(chatId, offset)
                    .doOnNext(page -> {
                        if (b()) {
                            a().setTitle(page.getOffset());
                        }
                    })
                    .flatMapIterable(Page::getItems)
                    .map(ChatMessage::new)
                    .toList()
                    .e();
        }
        loadData(singleData, clearBefore, offset != null);
    }

    /**
     * Needs both a chat id and a client, otherwise nothing happens. An earlier topic subscription
     * is disposed first so each message is handled once.
     */
    @SuppressLint("CheckResult")
    public final void subscribeChat() {
        String chatId = a().getCurrentUserId();
        if (chatId != null && stompClient != null) {
            if (chatSubscription != null) {
                chatSubscription.dispose();
            }
            chatSubscription = stompClient.c("/topic/chat/" + chatId)
                    .observeOn(j.b.e0.a.a_2.a())
                    .subscribe(this::onStompMessage, error -> Log.e("f.c.a.i.f0.i0", "Chat message error", error));

            // Resend undelivered messages
            r.fromIterable(chatStore.queryConversation(chatId))
                    .delay(1, TimeUnit.SECONDS)
                    .map(chatMessage -> {
                        // Each queued message is resent with its original deliveryId, each item
                        // delayed by one second. Queue entries are not removed here; that happens
                        // only through removeDelivered when a "text" message arrives.
                        Map<String, Object> message = new HashMap<>();
                        message.put("body", chatMessage.getBody());
                        message.put("type", "text");
                        message.put("conversation", chatId);
                        message.put("deliveryId", chatMessage.getDeliveryId());
                        return message;
                    })
                    .flatMapCompletable(message -> stompClient.a("/chat/" + chatId, new Gson().a(message)))
                    .b(j.b.p0.a_2.b)
                    .a(
                            () -> Log.d("f.c.a.i.f0.i0", "Chat message sent"),
                            error -> Log.e("f.c.a.i.f0.i0", "Failed to send chat message", error)
                    );
        }
    }

    /**
     * Dispatches on the dalvivel-type header. Unknown header values and unknown inner "type" values
     * are ignored. A body that fails to parse throws into the error handler of subscribeChat's
     * subscribe, which ends that topic subscription.
     */
    public final void onStompMessage(c_2 topicMessage){
        String messageType = topicMessage.a("dalvivel-type");
        if(messageType == null) {
            Log.e("f.c.a.i.f0.i0", "Got STOMP message without 'dalvivel-type' header");
            return;
        }
        switch (messageType) {
            case "chat-message": {
                String messageBody = topicMessage.c;
                StringReader stringReader = new StringReader(messageBody);
                i_2 jsonElement;
                try {
                    f.g.c.y.a_2 jsonReader = new f.g.c.y.a_2(stringReader);
                    jsonElement = f.g.c.n_2.a(jsonReader);
                    // Anything left after the first JSON value is rejected unless jsonElement is
                    // an f.g.c.k_2.
                    if (!(jsonElement instanceof f.g.c.k_2) && jsonReader.E() != f.g.c.y.b_2.END_DOCUMENT) {
                        throw new f.g.c.r("Did not consume the entire document.");
                    }
                } catch (f.g.c.y.d_2 e) {
                    throw new f.g.c.r(e);
                } catch (IOException e) {
                    throw new f.g.c.j_2(e);
                } catch (NumberFormatException e) {
                    throw new f.g.c.r(e);
                }
                l_2 messageJson = jsonElement.g();
                try {
                    String msgType = messageJson.a("type").i();
                    switch (msgType) {
                        case "text":
                            if (b()) {
                                ChatMessage message = new ChatMessage.Builder(messageJson).build();
                                // Messages for other conversations are dropped. b() is checked
                                // again inside the posted task because that task runs later.
                                if (message.getConversation().equals(a().getCurrentUserId())) {
                                    j.b.e0.a.a_2.a()
                                            .a(() -> {
                                                if (b()) {
                                                    if (chatStore.removeDelivered(message)) {
                                                        a().addMessage(message);
                                                    } else {
                                                        a().addPendingMessage(message);
                                                    }
                                                }
                                            });
                                }
                            }
                            break;
                        case "update":
                            if (b()) {
                                // Edits are built with update(true) and then go to addMessage,
                                // like delivered messages.
                                ChatMessage message = new ChatMessage.Builder(messageJson).update(true).build();
                                if (message.getConversation().equals(a().getCurrentUserId())) {
                                    j.b.e0.a.a_2.a()
                                            .a(() -> {
                                                if (b()) {
                                                    a().addMessage(message);
                                                }
                                            });
                                }
                            }
                            break;
                        case "type":
                            if (b()) {
                                ChatTypingMessage typingMessage = new ChatTypingMessage.Builder(messageJson).build();
                                if (typingMessage.getChatId()
                                        .equals(a().getCurrentUserId())) {
                                    j.b.e0.a.a_2.a()
                                            .a(() -> {
                                                if (b()) {
                                                    a().showTyping(typingMessage);
                                                    a().hideLoading();
                                                }
                                            });
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    Log.e("f.c.a.i.f0.i0", "Unexpected message format", e);
                }
                break;
            }
            case "chat-online": {
                String onlineChat = topicMessage.c;
                StringReader stringReader = new StringReader(onlineChat);
                i_2 jsonElement;
                try {
                    f.g.c.y.a_2 jsonReader = new f.g.c.y.a_2(stringReader);
                    jsonElement = f.g.c.n_2.a(jsonReader);
                    if (!(jsonElement instanceof f.g.c.k_2) && jsonReader.E() != f.g.c.y.b_2.END_DOCUMENT) {
                        throw new f.g.c.r("Did not consume the entire document.");
                    }
                } catch (f.g.c.y.d_2 e) {
                    throw new f.g.c.r(e);
                } catch (IOException e) {
                    throw new f.g.c.j_2(e);
                } catch (NumberFormatException e) {
                    throw new f.g.c.r(e);
                }
                f.g.c.f_2 chatJson = jsonElement.c();
                try {
                    if (b()) {
                        // Unlike chat-message, this path filters by nothing but b(). The current
                        // id goes into the participants message.
                        ChatParticipantsUpdateMessage participantsMessage = new ChatParticipantsUpdateMessage(a().getCurrentUserId(), chatJson);
                        a().showParticipants(participantsMessage.getParticipants());
                        a().hideLoading();
                    }
                } catch (JSONException e) {
                    Log.e("f.c.a.i.f0.i0", e.getMessage(), e);
                }
                break;
            }
        }
    }

    public static void logMessageSent() throws Exception {
        Log.d("f.c.a.i.f0.i0", "Chat message sent");
    }

    public static void logSendError(Throwable error) throws Exception {
        Log.e("f.c.a.i.f0.i0", "Failed to send chat message", error);
    }

    /**
     * Returns the same list object, which ChatListMapper uses to flatten the properties list.
     */
    public static Iterable asIterable(List list) throws Exception {
        return list;
    }
}

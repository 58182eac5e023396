/*
 * Drives the group chat screen: it loads message history over the REST API and keeps a STOMP
 * websocket that delivers live chat, typing and online-participant frames. attachView opens the
 * connection. On the open event a Timer runs HeartbeatTask, the chat-mute property is fetched, and
 * subscribeChat subscribes to the chat topic and resends messages held in chatStore. Incoming
 * frames reach onStompMessage on the main thread and are dispatched by header. disconnectStomp
 * tears down the client, timer and thread; it runs before each new connection and on a detach that
 * does not retain the instance.
 */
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import j.a.f_2;
import j.a.g_2;
import j.a.j_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import o.a.a.t;
import o.a.a.u;
import o.a.a.v.c_2;

import org.json.JSONException;

public class ChatPresenter extends BasePresenter<ChatView, List<ChatMessage>> {

    /**
     * Holds outgoing messages per conversation; subscribeChat resends its entries, and
     * onStompMessage passes each incoming text to removeDelivered.
     */
    public ChatMessageQueue chatStore;
    /**
     * Current topic subscription; subscribeChat disposes it before replacing it, so at most one
     * subscription held in this field is live.
     */
    public Disposable chatSubscription;
    /**
     * Created only while null on an open event, so repeated opens after reconnects never stack
     * timers; stopHeartbeat cancels and clears it.
     */
    public Timer reconnectTimer;
    /**
     * Set only on the loadMessages path where the chat id is not yet known, from the blocking user
     * lookup.
     */
    public User currentUser;
    public Thread connectionThread;

    /**
     * Null whenever no connection is set up; isConnected, subscribeChat and HeartbeatTask all test
     * for that.
     */
    public u stompClient;

    public ChatPresenter(DalvivelApiService dalvivelApiService, ChatMessageQueue chatStore) {
        super(dalvivelApiService);
        this.chatStore = chatStore;
    }

    @Override
    public void attachView(ChatView view) {
        // The view must be attached before connectStomp, which returns at once without a view and
        // reads getView() for the Authorization header.
        super.attachView(view);
        connectStomp();
    }

    @SuppressLint("CheckResult")
    public void connectStomp() {
        if (!isViewAttached()) {
            return;
        }
        // A connected client is kept as is; HeartbeatTask relies on this to call connectStomp on
        // every tick without reopening a live link.
        if (isConnected()) {
            return;
        }
        // Clears any previous client, timer and thread before a new client replaces stompClient,
        // so an old connection is not left running beside the new one.
        disconnectStomp();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + getView().getTitle());

        stompClient = j.b.n0.a_2.a(t.OKHTTP, app.network.Hosts.url("wss://api-p1.example/websocket"), headers);
        stompClient.j_4.e = 40000;
        // Lifecycle events are buffered and handled on the main thread, where the view is touched;
        // the returned Disposable is not kept, which is why CheckResult is suppressed.
        stompClient.i.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // lifecycle type ordinals: 0 opened, 1 closed, 2 error
                    switch (lifecycleEvent.a.ordinal()) {
                        case 0:
                            Log.d("f.c.a.i.f0.i0", "Stomp connection opened");
                            // The first HeartbeatTask run comes 5000 ms after the open event, then
                            // every 30000 ms.
                            if (reconnectTimer == null) {
                                reconnectTimer = new Timer();
                                reconnectTimer.scheduleAtFixedRate(new HeartbeatTask(this), 5000, 30000);
                            }
                            // An open event that arrives with no view attached only starts the
                            // timer; the UI updates, the mute lookup and the topic subscription
                            // all need the view.
                            if (isViewAttached()) {
                                getView().showEmptyState();
                                getView().hideLoading();
                                // Example: group id 12 gives push.disable_chat.12; only the first
                                // property with exactly that name reaches
                                // ChatNotificationObserver.
                                String propertyName = "push.disable_chat." + getView().getGroupId();
                                // The property request runs on the io scheduler and its result is
                                // delivered on the main thread.
                                api.getProperties()
                                        .subscribeOn(Schedulers.io())
                                        .flatMapIterable(ChatListMapper.INSTANCE)
                                        .filter(propertyDto -> propertyName.equals(propertyDto.getName()))
                                        .firstOrError()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ChatNotificationObserver(this));
                                // Because this runs on every open event, each reconnect gets a
                                // fresh topic subscription and a new resend of queued messages.
                                subscribeChat();
                            }
                            break;
                        case 2:
                            // Errors are only logged; the timer keeps running, so the next
                            // HeartbeatTask tick calls connectStomp again.
                            Log.e("f.c.a.i.f0.i0", "Error", lifecycleEvent.b);
                            break;
                        case 1:
                            Log.d("f.c.a.i.f0.i0", "Stomp connection closed");
                            // Closing stops the timer, so no tick calls connectStomp afterwards; a
                            // new connection then needs another connectStomp call, such as the one
                            // in attachView.
                            stopHeartbeat();
                            if (isViewAttached()) {
                                getView().showEmptyState();
                                getView().hideLoading();
                            }
                            break;
                    }
                }, error -> Log.e("f.c.a.i.f0.i0", "STOMP lifecycle error", error));
        stompClient.a();
    }

    /**
     * Each step checks for null first, so calling this with nothing open does nothing.
     */
    public void disconnectStomp() {
        stopHeartbeat();
        if (stompClient != null) {
            stompClient.b();
            // Nulling the field makes isConnected false, and HeartbeatTask stops any timer that is
            // still running on its next tick.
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

    public final void stopHeartbeat() {
        if (reconnectTimer != null) {
            // A cancelled Timer cannot schedule again, which is why the field is cleared and the
            // next open event builds a new one.
            reconnectTimer.purge();
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // With retainInstance true the connection stays open for the next attachView, whose
        // connectStomp then returns early because the client is still connected.
        if (!retainInstance) {
            disconnectStomp();
        }
    }

    /**
     * With no id from getChatId(), the group chat is fetched first and its id drives the
     * history request. offset != null is passed to loadData as its third argument.
     */
    public void loadMessages(boolean clearBefore, int groupId, String offset) {
        String chatId = getView().getChatId();
        Observable<List<ChatMessage>> singleData;
        if (chatId == null) {
            Single<Chat> apiChat = api.getGroupChat(groupId)
                    .doOnSuccess(chat -> {
                        if (subscription != null) {
                            j_2.a_2 userProviderBuilder = subscription.a();
                            userProviderBuilder.c = false;
                            j_2 userProvider = userProviderBuilder.a("user");
                            f_2 userSupplier = new f_2(userProvider);
                            Single deferredUser = Single.defer(userSupplier);
                            g_2 resumeFunction = new g_2(userProvider.b);
                            // blockingGet holds the thread that delivered the chat until the user
                            // is available, so currentUser is set before the view callbacks below
                            // run.
                            currentUser = (User) deferredUser.onErrorResumeNext(resumeFunction).blockingGet();
                        }
                        // showError gets the chat id before subscribeChat runs. subscribeChat does
                        // nothing while getChatId() is null.
                        if (isViewAttached()) {
                            getView().showError(chat.getId());
                            subscribeChat();
                        }
                    });
            // flatMapObservable starts the history request with the fetched chat's id, after
            // doOnSuccess above has already run for that chat.
            singleData = apiChat.flatMapObservable(
                    chat -> api.getGroupChatHistory(chat.getId(), offset))
                    .doOnNext(page -> {
                        if (isViewAttached()) {
                            getView().setTitle(page.getOffset());
                        }
                    })
                    .flatMapIterable(Page::getItems)
                    .map(ChatMessage::new)
                    .toList()
                    .toObservable();
        } else {
            // Handles pages as in the branch above, without the chat lookup: each offset goes to
            // setTitle, the items become ChatMessage objects, and they arrive as one list in a
            // single-item Observable.
            singleData = api.getGroupChatHistory(chatId, offset)
                    .doOnNext(page -> {
                        if (isViewAttached()) {
                            getView().setTitle(page.getOffset());
                        }
                    })
                    .flatMapIterable(Page::getItems)
                    .map(ChatMessage::new)
                    .toList()
                    .toObservable();
        }
        loadData(singleData, clearBefore, offset != null);
    }

    @SuppressLint("CheckResult")
    public final void subscribeChat() {
        // Called both on the open event and after the chat lookup in loadMessages, so the
        // subscription starts once the client and the chat id both exist.
        String chatId = getView().getChatId();
        if (chatId != null && stompClient != null) {
            if (chatSubscription != null) {
                // Disposing first keeps a second call, for example one from the open event and one
                // from loadMessages, from leaving two subscriptions that would deliver each frame
                // twice.
                chatSubscription.dispose();
            }
            // Example: chat id abc subscribes to /topic/chat/abc, and its frames reach
            // onStompMessage on the main thread.
            chatSubscription = stompClient.c("/topic/chat/" + chatId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStompMessage, error -> Log.e("f.c.a.i.f0.i0", "Chat message error", error));

            // Resend undelivered messages
            // The queued items are read on this thread, the one that queried them (Realm objects
            // stay on their thread); only the finished payloads are delayed.
            Observable.fromIterable(chatStore.queryConversation(chatId))
                    .map(chatMessage -> {
                        // Each queued message becomes a map with body, type "text", conversation
                        // set to the chat id and its deliveryId, which Gson turns into the JSON
                        // frame body.
                        Map<String, Object> message = new HashMap<>();
                        message.put("body", chatMessage.getBody());
                        message.put("type", "text");
                        message.put("conversation", chatId);
                        message.put("deliveryId", chatMessage.getDeliveryId());
                        // Every payload waits one second and is then sent to /chat/ plus the chat
                        // id; nothing is removed from chatStore here, because incoming texts are
                        // passed to removeDelivered in onStompMessage.
                        return message;
                    })
                    .delay(1, TimeUnit.SECONDS)
                    .flatMapCompletable(message -> stompClient.a("/chat/" + chatId, new Gson().toJson(message)))
                    .subscribe(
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
                JsonElement jsonElement = JsonParser.parseString(messageBody);
                // Valid JSON that is not an object makes getAsJsonObject throw
                // IllegalStateException, which the JSONException catch below does not handle.
                JsonObject messageJson = jsonElement.getAsJsonObject();
                try {
                    String msgType = messageJson.get("type").getAsString();
                    switch (msgType) {
                        case "text":
                            if (isViewAttached()) {
                                ChatMessage message = new ChatMessage.Builder(messageJson).build();
                                // Frames for another conversation, and any frame while getChatId()
                                // is null, fail this equals check and are dropped.
                                if (message.getConversation().equals(getView().getChatId())) {
                                    // The view work is posted to the main thread again, so
                                    // attachment is checked a second time inside the task in case
                                    // the view detached before it ran.
                                    AndroidSchedulers.mainThread()
                                            .scheduleDirect(() -> {
                                                if (isViewAttached()) {
                                                    if (chatStore.removeDelivered(message)) {
                                                        getView().addMessage(message);
                                                    } else {
                                                        getView().addPendingMessage(message);
                                                    }
                                                }
                                            });
                                }
                            }
                            break;
                        case "update":
                            if (isViewAttached()) {
                                // Updates bypass chatStore and always go to addMessage once the
                                // builder's update flag is set.
                                ChatMessage message = new ChatMessage.Builder(messageJson).update(true).build();
                                if (message.getConversation().equals(getView().getChatId())) {
                                    AndroidSchedulers.mainThread()
                                            .scheduleDirect(() -> {
                                                if (isViewAttached()) {
                                                    getView().addMessage(message);
                                                }
                                            });
                                }
                            }
                            break;
                        case "type":
                            if (isViewAttached()) {
                                // Typing frames are matched through getChatId() on the typing
                                // message rather than through a conversation field.
                                ChatTypingMessage typingMessage = new ChatTypingMessage.Builder(messageJson).build();
                                if (typingMessage.getChatId()
                                        .equals(getView().getChatId())) {
                                    AndroidSchedulers.mainThread()
                                            .scheduleDirect(() -> {
                                                if (isViewAttached()) {
                                                    getView().showTyping(typingMessage);
                                                    getView().hideLoading();
                                                }
                                            });
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // JSONException is checked, so within this try it can only come from the model
                    // builders; such a frame is logged and skipped.
                    Log.e("f.c.a.i.f0.i0", "Unexpected message format", e);
                }
                break;
            }
            case "chat-online": {
                String onlineChat = topicMessage.c;
                JsonElement jsonElement = JsonParser.parseString(onlineChat);
                // The online frame body must be a JSON array, and participants are built against
                // the view's current chat id rather than an id read from the frame.
                JsonArray chatJson = jsonElement.getAsJsonArray();
                try {
                    if (isViewAttached()) {
                        ChatParticipantsUpdateMessage participantsMessage = new ChatParticipantsUpdateMessage(getView().getChatId(), chatJson);
                        getView().showParticipants(participantsMessage.getParticipants());
                        getView().hideLoading();
                    }
                } catch (JSONException e) {
                    Log.e("f.c.a.i.f0.i0", e.getMessage(), e);
                }
                break;
            }
        }
    }

    /**
     * Logs the same line as the completion callback of the resend in subscribeChat.
     */
    public static void logMessageSent() throws Exception {
        Log.d("f.c.a.i.f0.i0", "Chat message sent");
    }

    public static void logSendError(Throwable error) throws Exception {
        Log.e("f.c.a.i.f0.i0", "Failed to send chat message", error);
    }

    /**
     * Returns the list itself, unchanged, as an Iterable; ChatListMapper uses it so that
     * flatMapIterable emits the elements one by one.
     */
    public static Iterable asIterable(List list) throws Exception {
        return list;
    }
}

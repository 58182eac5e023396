/*
 * Drives a chat screen over a STOMP topic. subscribe opens a subscription to one conversation's
 * topic and resends messages still queued for it. onStompMessage sorts each incoming frame by its
 * header and JSON type into view updates. loadHistory pages older messages through the REST API.
 * The chatSubscription field ties subscribe and unsubscribe together, and messageQueue is used
 * both when resending and when deciding how an arriving text message is shown.
 */
package f.c.a.i.chat.session;

import android.content.Context;
import android.util.Log;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatParticipantsUpdateMessage;
import com.dalvivel.android.model.ChatTypingMessage;
import com.google.gson.Gson;

import app.chat.ChatMessageQueue;
import app.chat.StompManager;
import app.mvp.presenter.BasePresenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import o.a.a.v.c_2;

import org.json.JSONException;

public class ChatPresenter extends BasePresenter<ChatMessagesView, List<ChatMessage>> {
    private static final String TAG = "f.c.a.i.f0.k0.w";
    /**
     * Holds at most one live topic subscription: subscribe replaces it, and unsubscribe disposes
     * and clears it.
     */
    public Disposable chatSubscription;
    public ChatMessageQueue messageQueue = new ChatMessageQueue();

    public ChatPresenter(DalvivelApiService api) {
        super(api);
    }

    /**
     * Dispatches on the "dalvivel-type" header. A missing header is logged and the message is
     * dropped. Unknown header values are ignored.
     */
    public final void onStompMessage(c_2 message) {
        String dalvivelType = message.a("dalvivel-type");
        if (dalvivelType == null) {
            Log.e(TAG, "Got STOMP message without 'dalvivel-type' header");
            return;
        }
        switch (dalvivelType) {
            case "chat-message": {
                // The body must be a JSON object whose "type" field selects text, update or type;
                // any other type falls through without effect.
                JsonElement element = JsonParser.parseString(message.c);
                JsonObject json = element.getAsJsonObject();

                try {
                    String type = json.get("type").getAsString();
                    switch (type) {
                        case "text": {
                            final ChatMessage msg = new ChatMessage.Builder(json).build();
                            // The message is built on the calling thread and only the view call is
                            // posted to the UI scheduler, where attachment is checked again
                            // because the view may have gone by the time it runs.
                            schedulers.ui().scheduleDirect(() -> {
                                if (isViewAttached()) {
                                    // If removeDelivered returns true the message is shown through
                                    // addMessage, otherwise through addPendingMessage.
                                    if (messageQueue.removeDelivered(msg)) {
                                        getView().addMessage(msg);
                                        return;
                                    }
                                    getView().addPendingMessage(msg);
                                }
                            });
                            break;
                        }
                        case "update": {
                            // Updates are built with the update flag set and always go to
                            // addMessage, without the queue check.
                            final ChatMessage msg = new ChatMessage.Builder(json).update(true).build();
                            schedulers.ui().scheduleDirect(() -> {
                                if (isViewAttached()) {
                                    getView().addMessage(msg);
                                }
                            });
                            break;
                        }
                        case "type": {
                            final ChatTypingMessage msg = new ChatTypingMessage.Builder(json).build();
                            schedulers.ui().scheduleDirect(() -> {
                                if (isViewAttached()) {
                                    getView().showTyping(msg);
                                }
                            });
                            break;
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Unexpected message format", e);
                }
                break;
            }
            case "chat-online": {
                // Here the body is a JSON array of participants, wrapped together with the view's
                // current chat id.
                JsonElement element = JsonParser.parseString(message.c);
                JsonArray participants = element.getAsJsonArray();

                try {
                    // The view is touched in place because onStompMessage already arrives through
                    // observeOn(schedulers.ui()) in subscribe.
                    if (isViewAttached()) {
                        ChatParticipantsUpdateMessage participantsUpdateMessage =
                                new ChatParticipantsUpdateMessage(getView().getChatId(), participants);
                        getView().showParticipants(participantsUpdateMessage.getParticipants());
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                break;
            }
        }
    }

    public final void onStompError(Throwable error) {
        Log.e(TAG, "Chat message error", error);
    }

    public final void logMessageSent() {
        Log.d(TAG, "Chat message sent");
    }

    public final void logSendError(Throwable err) {
        Log.e(TAG, "Failed to send chat message", err);
    }

    /**
     * Needs a non-null context and a connected chat service; otherwise it returns without
     * subscribing or resending anything.
     */
    public void subscribe(Context context, String conversationId) {
        if (context == null) {
            Log.e(TAG, "Context is undefined, can't subscribe to chat");
            return;
        }
        StompManager chatService = DalvivelApplication.getChatService(context);
        if (!chatService.isConnected()) {
            return;
        }
        Log.i(TAG, "Subscribing to the chat " + conversationId + " ...");
        // Disposes any earlier subscription first, so only one topic subscription is held.
        this.unsubscribe(conversationId);
        Flowable<c_2> stompFlow = chatService.stompClient.c("/topic/chat/" + conversationId);
        Flowable<c_2> subscribedFlow = stompFlow.subscribeOn(schedulers.io());
        // Frames are received on the io scheduler and handed to onStompMessage and onStompError on
        // the UI scheduler.
        this.chatSubscription = subscribedFlow.observeOn(schedulers.ui()).subscribe(this::onStompMessage, this::onStompError);
        // Resend messages still waiting in the queue for this conversation (read on this thread,
        // the one that queried them: Realm objects stay on their thread)
        Observable.fromIterable(messageQueue.queryConversation(conversationId)).delay(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map(item -> {
            // Each queued item becomes one text payload holding its body, its delivery id and the
            // conversation id. Every item is held back one second, and the payloads are then sent
            // to "/chat/" plus the id, with the sends merged by flatMapCompletable. The success
            // log fires once, after every send completes; the first failing send ends the stream
            // through logSendError.
            Map<String, Object> payload = new HashMap<>();
            payload.put("body", item.getBody());
            payload.put("type", "text");
            payload.put("conversation", conversationId);
            payload.put("deliveryId", item.getDeliveryId());
            return payload;
        }).flatMapCompletable(payload -> chatService.stompClient.a("/chat/" + conversationId, new Gson().toJson(payload)))
                .subscribe(() -> logMessageSent(),
                err -> logSendError(err));
    }

    /**
     * The id is used only in the log; because the field is disposed and nulled, a second call
     * returns at once.
     */
    public void unsubscribe(String conversationId) {
        if (this.chatSubscription == null) {
            return;
        }
        Log.d(TAG, "Unsubscribing from the chat " + conversationId + " ...");
        this.chatSubscription.dispose();
        this.chatSubscription = null;
    }

    /**
     * Requests the history page at offsetDate, which is null when none is given. Each page's
     * offset goes to setTitle, its items are turned into ChatMessage objects and gathered into one
     * list for loadData, with force and whether an offset was given passed as the flags.
     */
    public void loadHistory(boolean force, String chatId, String offsetDate) {
        this.loadData(api.getGroupChatHistory(chatId, offsetDate).doOnNext(page -> {
            if (isViewAttached()) {
                getView().setTitle(page.getOffset());
            }
        }).flatMapIterable(Page::getItems).map(ChatMessage::new).toList().toObservable(), force, offsetDate != null);
    }
}

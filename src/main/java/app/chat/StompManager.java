/*
 * Maintains one authenticated STOMP WebSocket session for chat. connect tears down any earlier
 * state, fetches the current user from the API, then creates a client with a bearer token and
 * reacts to its lifecycle stream. When the connection opens, the heartbeat and the
 * "/user/queue/notifications" subscription start; when it closes, cached online statuses are
 * cleared; an error schedules a reconnect with a growing delay. onStompFrame turns incoming frames
 * into EventBus events and SharedPreferences updates. All state lives in public mutable fields
 * touched from io, main and timer threads.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.loading.event.ChatActivityEvent;
import app.loading.event.OnlineStatusEvent;
import app.network.Hosts;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import j.b.n0.a_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import o.a.a.t;
import o.a.a.u;
import o.a.a.v.c_2;

import org.greenrobot.eventbus.EventBus;

public class StompManager {

    /**
     * Holds the application context, so the manager does not keep the Context passed in. It is
     * used for SharedPreferences and the auth-token lookup.
     */
    public final Context context;
    public final DalvivelApiService apiService;
    /**
     * Null whenever there is no connection. HeartbeatTask and isConnected check it, and connect
     * and disconnect replace it.
     */
    public u stompClient;

    public Disposable connectionSubscription;

    public Disposable messageSubscription;

    public Disposable userSubscription;

    public Timer reconnectTimer;

    public Timer heartbeatTimer;

    public User currentUser;

    /**
     * Milliseconds to wait before the next reconnect. An opened connection resets it to 1000, and
     * scheduleReconnect grows it.
     */
    public long reconnectDelay = 1000;
    public Thread connectionThread;

    public StompManager(Context applicationContext) {
        context = applicationContext.getApplicationContext();
        apiService = DalvivelApplication.getRetrofit(applicationContext).create(DalvivelApiService.class);
    }

    /**
     * Frames are routed by their dalvivel-type header; frames without it are logged and dropped,
     * and unknown types are ignored.
     */
    public final void onStompFrame(c_2 stompMessage) {

        String messageType = null;
        // The first dalvivel-type header wins.
        for (o.a.a.v.b_2 header : stompMessage.b) {
            if ("dalvivel-type".equals(header.a)) {
                messageType = header.b;
                break;
            }
        }

        if (messageType == null) {
            Log.w("f.c.a.p.n", "Couldn't get stomp message type: " + stompMessage);
            return;
        }

        switch (messageType) {
            case "chat-activity": {
                // The body is parsed with a fresh Gson. A malformed body throws
                // JsonParseException, which the notification subscriber in connect logs.
                ChatActivityEvent event = new Gson().fromJson(stompMessage.c, ChatActivityEvent.class);
                EventBus.getDefault().post(event);
            }
            break;
            case "online-user": {
                // The TypeToken subclass keeps the Map<String, Boolean> generic type available to
                // Gson at runtime.
                Map<String, Boolean> statusMap = new Gson().fromJson(stompMessage.c, new StatusMapTypeToken(this).getType());
                for (String userId : statusMap.keySet()) {
                    final Context c = context;
                    boolean status = statusMap.get(userId);

                    // An offline user is removed rather than stored as false, so this handler
                    // never writes a false entry into "users_online".
                    if (!status) {
                        c.getSharedPreferences("users_online", Context.MODE_PRIVATE)
                                .edit()
                                .remove(userId)
                                .apply();
                    } else {
                        c.getSharedPreferences("users_online", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean(userId, status)
                                .apply();
                    }
                }

                // The posted event carries the whole received map, including the offline entries
                // just removed from preferences.
                final OnlineStatusEvent event = new OnlineStatusEvent();
                event.onlineStatuses = statusMap;
                EventBus.getDefault().post(event);
            }
            break;
        }
    }

    /**
     * Cancelling the reconnect timer first keeps a queued reconnect from calling connect after
     * teardown. Each field is nulled once released, so a repeated call skips it and connect's null
     * checks start fresh.
     */
    public void disconnect() {
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }

        stopHeartbeat();
        if (this.stompClient != null) {
            stompClient.b();
            stompClient = null;
        }
        if (this.connectionThread != null) {
            this.connectionThread.interrupt();
            connectionThread = null;
        }
        if (this.connectionSubscription != null) {
            this.connectionSubscription.dispose();
            this.connectionSubscription = null;
        }

        if (this.messageSubscription != null) {
            messageSubscription.dispose();
            this.messageSubscription = null;
        }

        if (this.userSubscription!=null) {
            userSubscription.dispose();
            this.userSubscription = null;
        }

    }

    /**
     * False when no client exists; otherwise the client's e() decides.
     */
    public boolean isConnected() {
        return this.stompClient != null && this.stompClient.e();
    }

    /**
     * Purging and cancelling drops every scheduled HeartbeatTask run. Nulling the field lets the
     * next opened event create a new timer.
     */
    public final void stopHeartbeat() {
        if (this.heartbeatTimer == null) {
            return;
        }

        this.heartbeatTimer.purge();
        this.heartbeatTimer.cancel();
        this.heartbeatTimer = null;
    }

    @SuppressLint("CheckResult")
    public final void connect() {
        // Starts from a clean slate, so calling connect while connected or while a reconnect is
        // pending leaves a single client and no leftover timers.
        disconnect();

        // Both the user request and its success callback run on the io scheduler, so the client is
        // built off the main thread. A failed request schedules a reconnect with the current
        // delay.
        userSubscription = apiService
                .getCurrentUser()
                .map((Function<UserDTO, User>) User::new)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        loadedUser -> {
                            currentUser = loadedUser;

                                // Without a token the attempt ends in a full disconnect, and no
                                // retry is scheduled.
                                final String authToken = b.w.u.c(this.context);
                                if (authToken == null) {
                                    Log.i("f.c.a.p.n", "Destroying service...");

                                    disconnect();
                                    return;
                                }

                                Map<String, String> headers = new HashMap<>();
                                headers.put("Authorization", "Bearer " + authToken);

                                this.stompClient = a_2.a(
                                        t.OKHTTP,
                                        Hosts.url("wss://api.example/websocket"),
                                        headers);
                                this.stompClient.j_4.e = 40 * 1000;

                                if (this.connectionSubscription != null) {
                                    connectionSubscription.dispose();
                                    connectionSubscription = null;
                                }

                                // Lifecycle events are buffered and handled on the main thread.
                                // Each one is posted to the EventBus before the switch acts on it.
                                this.connectionSubscription = stompClient.i
                                        .toFlowable(BackpressureStrategy.BUFFER)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(lifecycleEvent -> {
                                            EventBus.getDefault().post(lifecycleEvent);

                                            // 0: opened, 1: closed, 2: error
                                            switch (lifecycleEvent.a.ordinal()) {
                                                case 0:
                                                    Log.i("f.c.a.p.n", "Stomp connection opened");
                                                    // The null check keeps repeated opened events from
                                                    // starting a second heartbeat timer. The first beat
                                                    // comes 5 s after opening, then one every 30 s.
                                                    if (this.heartbeatTimer == null) {
                                                        this.heartbeatTimer = new Timer();
                                                        this.heartbeatTimer.scheduleAtFixedRate(new HeartbeatTask(this), 5 * 1000, 30 * 1000);
                                                    }
                                                    // The earlier notification subscription is disposed
                                                    // so frames are not handled twice after a reopen.
                                                    if (this.messageSubscription != null) {
                                                        this.messageSubscription.dispose();
                                                    }
                                                    this.messageSubscription
                                                            = this.stompClient
                                                            .c("/user/queue/notifications")
                                                            .subscribe(frame -> {
                                                                // Only JsonParseException is caught here; it is
                                                                // logged with the frame, and the subscription keeps
                                                                // running.
                                                                try {
                                                                    this.onStompFrame(frame);
                                                                } catch (JsonParseException e) {
                                                                    Log.w("f.c.a.p.n", "Couldn't parse stomp message: " + frame, e);
                                                                }
                                                            }, (error) -> Log.e("f.c.a.p.n", "STOMP message error", error));
                                                    if (this.reconnectTimer != null) {
                                                        this.reconnectTimer.cancel();
                                                        this.reconnectTimer = null;
                                                    }

                                                    // A successful open resets the backoff, so the next
                                                    // error waits 1 s again.
                                                    this.reconnectDelay = 1000L;
                                                    break;
                                                case 1:
                                                    Log.i("f.c.a.p.n", "Stomp connection closed");
                                                    // This wipes every entry in "users_online". A close
                                                    // on its own schedules no reconnect; only the error
                                                    // case and a failed user load do.
                                                    this.context.getSharedPreferences("users_online", Context.MODE_PRIVATE).edit().clear().apply();
                                                    this.stopHeartbeat();

                                                    break;
                                                case 2:
                                                    Log.e("f.c.a.p.n", "Stomp error", lifecycleEvent.b);
                                                    this.scheduleReconnect(this.reconnectDelay);
                                                    break;
                                            }
                                        }, (error) -> Log.e("f.c.a.p.n", "STOMP lifecycle error", error));

                                stompClient.a();
                            }
                        , (error) -> this.scheduleReconnect(this.reconnectDelay)
                );


    }


    /**
     * Waits previousDelay, then stores previousDelay + 5000 capped at 30000 as the next delay.
     * Starting from 1000, the waits run 1000, 6000, 11000, 16000, 21000 and 26000, then 30000 on
     * every later error until an open resets the delay.
     */
    public void scheduleReconnect(long previousDelay) {
        this.reconnectDelay = Math.min(previousDelay + 5000L, 30000L);
        // Only one reconnect timer exists at a time, so a newer schedule replaces a pending one.
        if (this.reconnectTimer != null) {
            this.reconnectTimer.cancel();
            this.reconnectTimer = null;
        }

        this.reconnectTimer = new Timer();
        Log.i("f.c.a.p.n", "Reconnecting in " + previousDelay + " ms");
        TimerTask reconnectTask = new TimerTask() {
            @Override
            public void run() {
                Log.i("f.c.a.p.n", "Reconnecting...");
                // connect begins with disconnect, which cancels this very timer; Timer.cancel
                // still lets the running task finish.
                StompManager.this.connect();
            }
        };

        this.reconnectTimer.schedule(reconnectTask, previousDelay);
    }
}

/*
 * Timer task that ChatPresenter schedules on the open event; it runs on the Timer's own thread.
 * Each tick stops the timer once the client is gone. Otherwise it calls connectStomp, which
 * returns early while connected, and then sends "\n" to "/" through the client.
 */
package app.group.chat;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
    public final ChatPresenter chatPresenter;

    public HeartbeatTask(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
    }

    @Override
    public void run() {
        if(chatPresenter.stompClient == null) {
            chatPresenter.stopHeartbeat();
        } else {
            chatPresenter.connectStomp();
            chatPresenter.stompClient.a("/", "\n");
        }
    }
}

/*
 * Runs on StompManager's heartbeat timer and reads the owner's client afresh on every run. Once
 * disconnect has nulled that client, the task stops its own timer instead of sending a frame.
 */
package app.chat;

import java.util.TimerTask;

import o.a.a.u;

public class HeartbeatTask extends TimerTask {

    public final StompManager owner;

    public HeartbeatTask(StompManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        u client = owner.stompClient;
        if (client == null) {
            owner.stopHeartbeat();
            return;
        }

        // keep the connection alive with a newline frame
        client.a("/", "\n");
    }
}

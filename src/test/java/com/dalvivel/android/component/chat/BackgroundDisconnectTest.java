/*
 * Checks the chat connection's one-minute disconnect timer by moving the main looper's clock while
 * MainActivity is stopped and restarted. Computation-scheduler timers are routed to the main
 * thread so idleFor advances them, and ChatTesting.stop tears down the Rx hooks, host property and
 * server afterwards.
 */
package com.dalvivel.android.component.chat;

import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import app.chat.StompManager;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The chat connection follows the app: closed a minute after its last screen stops, opened again on return. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatTesting.App.class)
public class BackgroundDisconnectTest {

    @After
    public void tearDown() throws Exception {
        ChatTesting.stop();
    }

    @Test
    public void disconnectsAMinuteAfterTheAppLeavesAndReconnectsOnReturn() throws Exception {
        // timers run on the main looper, whose clock the test moves
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        // The token is stored synchronously before MainActivity starts, so it starts signed in as
        // alice and opens the chat connection.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_access_token", ChatTesting.server.accessToken("alice")).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StompManager chat = DalvivelApplication.getChatService(main.get());
        until(chat::isConnected);

        main.pause().stop(); // back within the minute: still connected after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        main.restart().resume();
        // 30 s stopped plus 45 s after return is 75 s since stopping; still being connected shows
        // the return cancelled the pending disconnect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertTrue(chat.isConnected());

        main.pause().stop();
        // At 59 s stopped the connection is still up; the next second reaches the full minute and
        // closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(chat.isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(chat.isConnected());

        main.restart().resume();
        // Reconnecting completes asynchronously after resume, so it is waited on rather than
        // asserted at once.
        until(chat::isConnected);
    }
}

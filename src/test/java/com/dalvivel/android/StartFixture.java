package com.dalvivel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.analytics.LoadingCounter;
import app.network.Hosts;

import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.login.LoginActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

import uk.nihe.mobile.R;

/**
 * The server stand-in on loopback with two users and groups, the app pointed at it, and the steps a
 * user takes from the launcher. Io work runs on the calling thread; main-thread work runs on idle.
 */
public final class StartFixture {
    public static final String SEED = "{"
            + "\"users\": [{\"id\": 1, \"username\": \"alice\", \"password\": \"secret1\", \"name\": \"Alice Smith\", \"email\": \"alice@example.org\"},"
            + "  {\"id\": 2, \"username\": \"bob\", \"password\": \"secret2\", \"name\": \"Bob Jones\", \"email\": \"bob@example.org\", \"twoFactorCode\": \"424242\"}],"
            + "\"groups\": [{\"id\": 10, \"friendlyName\": \"Riverside\", \"account\": {\"id\": 100, \"friendlyName\": \"Housing\","
            + "    \"branding\": {\"backgroundColor\": \"#FFFFFF\"}}, \"components\": [\"activity\", \"files\", \"notes\", \"dashboards\", \"events\", \"tasks\", \"discussions\", \"chat\", \"crisis\"], \"memberIds\": [1, 2]},"
            + "  {\"id\": 20, \"friendlyName\": \"Hillside\", \"account\": {\"id\": 200, \"friendlyName\": \"Repairs\"}, \"components\": [\"tasks\"], \"memberIds\": [1]}],"
            + "\"accountCustom\": {\"100\": {\"naming.tasks.plural\": \"Jobs\"}},"
            + "\"activity\": [{\"id\": 30, \"groupId\": 10, \"lastModified\": 1700000000000, \"messageCode\": \"update.space.private\", \"userId\": 2,"
            + "    \"userName\": \"Bob Jones\", \"groupName\": \"Riverside\", \"accountName\": \"Housing\", \"componentName\": \"Gate\","
            + "    \"targetUserName\": \"\", \"reservedName\": \"\", \"message\": \"Gate code changed\", \"component\": {\"type\": \"notes\", \"id\": 5}, \"groupId\": 10}],"
            + "\"tasks\": [{\"id\": 40, \"groupId\": 20, \"friendlyName\": \"Paint the fence\", \"status\": \"NOT_STARTED\", \"authorId\": 2}],"
            + "\"requests\": [{\"id\": 50, \"targetUserId\": 1, \"sourceUserId\": 2, \"requestName\": \"requests.task\","
            + "    \"objectType\": \"com.rabbitsoft.dalvivel.domain.Task\", \"objectId\": 40}],"
            + "\"notifications\": [{\"id\": 60, \"userId\": 1, \"read\": false}, {\"id\": 61, \"userId\": 1, \"read\": false}, {\"id\": 62, \"userId\": 1, \"read\": true}]"
            + "}";

    public final BackendServer server;

    /** The test application with the server up first: the app reads the server's address when it starts. */
    public static class App extends TestDalvivelApplication {
        public static BackendServer server;

        @Override
        public void onCreate() {
            server = TestDalvivelApplication.startServer(SEED);
            super.onCreate();
        }
    }

    /** A test with a fresh fixture around each test method. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = App.class)
    public abstract static class Case {
        protected StartFixture fixture;

        @Before
        public void openFixture() throws Exception {
            fixture = new StartFixture();
        }

        @After
        public void closeFixture() throws Exception {
            fixture.close();
        }
    }

    /** Needs {@code @Config(application = StartFixture.App.class)}. */
    public StartFixture() throws Exception {
        server = App.server;
        LoadingCounter.count = 0;
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    public void close() throws Exception {
        // what the main thread still has queued runs, as on a device (e.g. ButterKnife's click debounce re-enabling clicks)
        shadowOf(Looper.getMainLooper()).idle();
        DalvivelApplication.getChatService(RuntimeEnvironment.getApplication()).disconnect();
        RxJavaPlugins.reset();
        System.clearProperty(Hosts.PROPERTY);
        server.close();
    }

    /** Runs main-thread work until the condition holds (at most 5 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 5 s");
            Thread.sleep(20);
        }
    }

    /** Starts the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the launcher with no account: the login screen. */
    public static LoginActivity launch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return next(launcher, LoginActivity.class).get();
    }

    /** Types the credentials and presses sign in. */
    public static void signIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in from the launcher: the main screen once the user's group and the user are loaded. */
    public static MainActivity signedIn(String username, String password) throws InterruptedException {
        LoginActivity login = launch();
        signIn(login, username, password);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class).get();
        until(() -> main.mCurrentGroup != null && main.mUser != null);
        return main;
    }
}

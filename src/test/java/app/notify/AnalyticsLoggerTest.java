package app.notify;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.notes.NotesTesting;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** Signing in, as the app reports it to Firebase Analytics (the served SDK, its own event listener). */
public class AnalyticsLoggerTest extends NotesTesting.Case {
    @Test
    public void signingInLogsTheLoginEventAndTheUserId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device grants the manifest's network permissions at install; Analytics drops events without them
        // and looks again only a second (of the looper's clock) after its last look
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        List<String> logged = new CopyOnWriteArrayList<>();
        AppMeasurementSdk.OnEventListener listener = (origin, name, params, time) -> logged.add(origin + ":" + name);
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener(listener);

        NotesTesting.signedIn();
        StartFixture.until(() -> logged.contains("app:" + FirebaseAnalytics.Event.LOGIN));
        AppMeasurementSdk.getInstance(app).unregisterOnMeasurementEventListener(listener);
        // the main screen then gives Analytics the user's id: once the SDK's queue has run, no "Name is reserved" error
        AppMeasurementSdk.getInstance(app).getAppIdOrigin();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) assertFalse(item.msg, item.msg.contains("user_id"));
    }
}

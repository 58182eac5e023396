/*
 * Checks the main screen's home section against the test server, signed in as alice of group 10. A
 * group note named home_page is shown as its HTML and marks the cache refreshed. Without that
 * note, the section shows the error layout and the HTTP failure lands in Crashlytics' open-session
 * files; retry then loads the page once the note exists. Both tests open the section through
 * home() and wait with idle() or StartFixture.until.
 */
package com.dalvivel.android.component.home;

import static com.dalvivel.android.component.notes.NotesTesting.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.notes.NotesTesting;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import uk.nihe.mobile.R;

public class HomeFragmentTest extends NotesTesting.Case {
    /**
     * Home is the screen the main activity opens on, so open() selects no bottom bar item: it only
     * idles and returns the visible fragment in the container.
     */
    private HomeFragment home() throws Exception {
        return NotesTesting.open(NotesTesting.signedIn(), R.id.navigation_home);
    }

    @Test
    public void showsTheGroupsHomePageAsHtml() throws Exception {
        note(server, "home_page", "Home", "<h1>Welcome to the team</h1>", false);
        HomeFragment fragment = home();
        assertEquals("<h1>Welcome to the team</h1>", fragment.getData().getViewContent());
        assertTrue(fragment.mCacheRefreshed);
    }

    @Test
    public void aGroupWithoutAHomePageShowsAndReportsTheErrorWithRetry() throws Exception {
        HomeFragment fragment = home();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.errorView).getVisibility());
        // the failure is reported to Crashlytics (the served SDK) as a non-fatal, with its time key, in the open session
        StartFixture.until(() -> sessionFile("event").contains("\"type\":\"retrofit2.adapter.rxjava2.HttpException\"")
                && sessionFile("keys").contains("timestamp_millis"));

        // The note is inserted before the tap so the retried request finds it; the reply is
        // handled only when idle() drains the main looper.
        note(server, "home_page", "Home", "<p>Now written</p>", false);
        fragment.getView().findViewById(R.id.retryButton).performClick();
        NotesTesting.idle();
        assertEquals("<p>Now written</p>", fragment.getData().getViewContent());
    }

    /** The text of Crashlytics' open-session files whose name starts so (empty until written). */
    private static String sessionFile(String prefix) {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The try-with-resources closes the walk. Casting the method reference to Iterable lets
        // for-each consume the stream once. An IOException yields the empty string, so until()
        // just polls again.
        try (Stream<Path> paths = Files.walk(files.toPath())) {
            StringBuilder text = new StringBuilder();
            for (Path path : (Iterable<Path>) paths::iterator) {
                if (path.toString().contains("crashlytics") && path.getFileName().toString().startsWith(prefix)) {
                    text.append(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
                }
            }
            return text.toString();
        } catch (IOException e) {
            return "";
        }
    }
}

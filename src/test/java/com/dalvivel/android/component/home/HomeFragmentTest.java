package com.dalvivel.android.component.home;

import static com.dalvivel.android.component.notes.NotesTesting.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvivel.android.component.notes.NotesTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import uk.nihe.mobile.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = NotesTesting.App.class)
public class HomeFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = NotesTesting.start();
    }

    @After
    public void tearDown() throws Exception {
        NotesTesting.stop(server);
    }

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
    public void aGroupWithoutAHomePageShowsTheErrorWithRetry() throws Exception {
        HomeFragment fragment = home();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.errorView).getVisibility());

        note(server, "home_page", "Home", "<p>Now written</p>", false);
        fragment.getView().findViewById(R.id.retryButton).performClick();
        NotesTesting.idle();
        assertEquals("<p>Now written</p>", fragment.getData().getViewContent());
    }
}

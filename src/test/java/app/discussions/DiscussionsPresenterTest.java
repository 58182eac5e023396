/*
 * Seeds 12 discussions for group 10 on a local BackendServer, then asks DiscussionsPresenter for
 * pages 1 and 2 through a client signed in as alice. A recording view captures the first page
 * through setData, the next through showItems and the end flag through setEndReached. The test
 * waits for each with until.
 */
package app.discussions;

import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Discussion;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The list's paging rule: the page that says no more follows locks further loads; a later page is appended. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionsPresenterTest {
    /**
     * One user in one group; the discussions are inserted only after the server starts.
     */
    private final BackendServer server = new BackendServer("{\"users\": [{\"id\": 1, \"username\": \"alice\"}],"
            + " \"groups\": [{\"id\": 10, \"memberIds\": [1]}]}");

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void lastPageEndsPaging() throws Exception {
        server.start();
        // Twelve rows are more than one page of ten, so the second page is the last.
        for (int k = 1; k <= 12; k++) {
            JsonObject row = new JsonObject();
            row.addProperty("groupId", 10);
            row.addProperty("friendlyName", "Topic " + k);
            server.insert("discussions", row);
        }
        DalvivelApiService api = TestDalvivelApplication.api(server, "alice");
        DiscussionsPresenter presenter = new DiscussionsPresenter(api);
        ListView view = new ListView();
        presenter.attachView(view);

        // The second argument matches the rows' groupId; the last one is the page number, 1 here
        // and 2 below.
        presenter.loadDiscussions(false, 10, 1);
        until(() -> view.page != null);
        // A full first page of ten leaves paging open.
        assertEquals(10, view.page.size());
        assertFalse(view.endReached);

        presenter.loadDiscussions(false, 10, 2);
        until(() -> view.more != null);
        // The second page arrives through showItems and sets the end flag, since only 2 of the 12
        // rows were left.
        assertEquals("Topic 1", view.more.get(1).getFriendlyName());
        assertTrue(view.endReached);
    }

    /**
     * Records the first page, the next page and the end flag; the other callbacks do nothing.
     */
    static final class ListView implements DiscussionsView {
        List<Discussion> page;
        List<Discussion> more;
        /**
         * Volatile, so a write made on another thread is seen by until's polling.
         */
        volatile boolean endReached;

        @Override public void setData(List<Discussion> data) { page = data; }
        @Override public void showItems(List<Discussion> items) { more = items; }
        @Override public void setEndReached(boolean reached) { endReached = reached; }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent() { }
        /**
         * Any error reported to the view fails the test at once.
         */
        @Override public void showError(Throwable e, boolean pullToRefresh) { throw new AssertionError(e); }
        @Override public void loadData(boolean pullToRefresh) { }
        @Override public void setLoading(boolean loading) { }
        @Override public void setLoadMoreError(boolean error) { }
        @Override public void addDiscussion(Discussion discussion) { }
    }
}

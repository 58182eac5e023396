/*
 * Robolectric tests that host a list fragment, built on the app's base LCE classes, in a plain
 * FragmentActivity and check which of the loading, content and error views shows at each step.
 * Every load the fragment starts calls request(), which appends a new PublishSubject to the shared
 * requests list: the first load, a refresh, a retry or the next page. The test then finishes entry
 * n with deliver or onError, so each request's index is the number of loads made before it. The io
 * scheduler is swapped for a trampoline, and idle() runs whatever was posted to the main looper.
 */
package app.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.adapter.LoadMoreAdapter;
import app.mvp.presenter.BasePresenter;
import app.presenter.view.PageView;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.nihe.mobile.R;

/**
 * The LCE list behaviour of the base classes (SwipeRefreshLceFragment, BaseLceFragment,
 * BasePresenter, LoadMoreAdapter), driven through the smallest test-only list fragment, whose
 * pages the test completes when it chooses.
 */
@RunWith(RobolectricTestRunner.class)
public class LceListFragmentTest {

    /** The pages the fragment asks for, in order; each is completed by the test. */
    static final List<PublishSubject<List<String>>> requests = new ArrayList<>();
    /**
     * Every test must assign this first, since tearDown drives it through pause, stop and destroy
     * unconditionally.
     */
    private ActivityController<FragmentActivity> activity;

    @Before
    public void setUp() {
        // The list is static, so it outlives a recreated fragment; clearing it for each test keeps
        // the first load at index 0.
        requests.clear();
        // Work scheduled on Schedulers.io() runs at once on the calling thread instead of a pool
        // thread, so a subject completed here is observed without waiting.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        activity.pause().stop().destroy();
        // Restores the default schedulers so the trampoline does not carry into other test
        // classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void loadsThenShowsContentThenPagesOnScroll() {
        activity = start();
        ListFragment fragment = fragment(activity);
        // Nothing has been delivered yet, so the first load is still pending and only the loading
        // view shows.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.contentView).getVisibility());

        deliver(0, 20);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.contentView).getVisibility());
        assertEquals(20, fragment.adapter.getItemCount());

        // Scrolling to the last of the 20 rows is expected to make the adapter call
        // loadMoreListener, which opens request 1.
        fragment.recyclerView.scrollToPosition(19);
        idle();
        assertEquals(2, requests.size());
        assertEquals(21, fragment.adapter.getItemCount()); // the page-loading row
        // Request 1 numbers from 20, so ten rows give items 20 to 29 and take the place of the
        // loading row: 20 + 10 = 30.
        deliver(1, 10);
        assertEquals(30, fragment.adapter.getItemCount());
        assertEquals("item 29", fragment.adapter.items.get(29));
    }

    @Test
    public void pullToRefreshReloadsBehindTheContent() {
        activity = start();
        ListFragment fragment = fragment(activity);
        deliver(0, 20);
        SwipeRefreshLayout content = fragment.getView().findViewById(R.id.contentView);
        // Sets the indicator as a swipe would, then calls the listener directly, which reloads
        // through loadData(true).
        content.setRefreshing(true);
        fragment.onRefresh();
        assertEquals(2, requests.size());
        // A refresh keeps the old rows on screen and does not switch to the loading view.
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loadingView).getVisibility());
        deliver(1, 20);
        // The refreshed page, items 20 to 39, replaces the list rather than being appended after
        // item 19.
        assertEquals("item 20", fragment.adapter.items.get(0));
        assertFalse(content.isRefreshing());
    }

    @Test
    public void failedLoadShowsErrorLayoutWhoseRetryLoadsAgain() {
        activity = start();
        ListFragment fragment = fragment(activity);
        requests.get(0).onError(new IOException("offline"));
        idle();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.errorView).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.contentView).getVisibility());

        // The retry button starts another first load, which becomes request 1.
        fragment.getView().findViewById(R.id.retryButton).performClick();
        idle();
        assertEquals(2, requests.size());
        deliver(1, 20);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.contentView).getVisibility());
        assertEquals(20, fragment.adapter.getItemCount());
    }

    @Test
    public void contentSurvivesRecreationWithoutLoadingAgain() {
        activity = start();
        deliver(0, 20);
        // Recreation builds a new activity and fragment, so the fragment is looked up again
        // afterwards; a total of one request shows the 20 rows came back without a new load.
        activity.recreate();
        idle();
        ListFragment fragment = fragment(activity);
        assertEquals(1, requests.size());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.contentView).getVisibility());
        assertEquals(20, fragment.adapter.getItemCount());
    }

    private static ActivityController<FragmentActivity> start() {
        // setup() takes the activity to resumed; commitNow attaches the fragment synchronously
        // under the tag that fragment() looks up, and idle() lets its first load start.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ListFragment(), "list").commitNow();
        idle();
        return controller;
    }

    private static ListFragment fragment(ActivityController<FragmentActivity> controller) {
        return (ListFragment) controller.get().getSupportFragmentManager().findFragmentByTag("list");
    }

    private static void deliver(int request, int count) {
        List<String> page = new ArrayList<>();
        // Request 0 numbers from 0 and every later request from 20, whatever its index: deliver(1,
        // 10) sends "item 20" to "item 29".
        int start = request == 0 ? 0 : 20;
        for (int i = start; i < start + count; i++) page.add("item " + i);
        requests.get(request).onNext(page);
        requests.get(request).onComplete();
        idle();
    }

    private static void idle() {
        // The main looper is paused under Robolectric; idleFor advances its clock by 2 s, running
        // tasks posted now and those delayed up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Each call makes a fresh subject, records it at the next index and hands it to the presenter
     * as that load's source.
     */
    private static Observable<List<String>> request() {
        PublishSubject<List<String>> subject = PublishSubject.create();
        requests.add(subject);
        return subject;
    }

    public interface ListView extends MvpLceView<List<String>>, PageView<List<String>> {
    }

    public static class ListPresenter extends BasePresenter<ListView, List<String>> {
        public ListPresenter() {
            super(null);
        }
    }

    /**
     * Fragment and view in one object: its list callbacks forward to the adapter, which holds the
     * only copy of the items.
     */
    public static class ListFragment extends SwipeRefreshLceFragment<List<String>, ListView, ListPresenter>
            implements ListView {
        RecyclerView recyclerView;
        StringAdapter adapter;

        @Override public int getContentLayoutId() {
            // Uses an app layout because it has the recyclerView that onViewCreated looks up.
            return R.layout.fragment_notifications;
        }

        @Override public ListPresenter createPresenter() {
            return new ListPresenter();
        }

        @Override public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new StringAdapter(recyclerView);
            recyclerView.setAdapter(adapter);
            // Next-page loads pass true as the last argument, while first loads and refreshes pass
            // false; the tests expect pages from this path to be appended through showItems.
            adapter.loadMoreListener = () -> presenter.loadData(request(), false, true);
        }

        @Override public void loadData(boolean pullToRefresh) {
            presenter.loadData(request(), pullToRefresh, false);
        }

        @Override public void setData(List<String> data) {
            adapter.setItems(data);
        }

        @Override public List<String> getData() {
            // Returns a copy, so changes made by the caller do not reach the adapter's list.
            return new ArrayList<>(adapter.items);
        }

        @Override public void setLoading(boolean loading) {
            adapter.setLoading(loading);
        }

        @Override public void setLoadMoreError(boolean error) {
        }

        @Override public void showItems(List<String> items) {
            adapter.addItems(items);
        }
    }

    static class StringAdapter extends LoadMoreAdapter<String> {
        StringAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override public int getItemLayoutId(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only a row whose root view is a TextView gets text; other rows are left as inflated.
            if (holder.itemView instanceof TextView) ((TextView) holder.itemView).setText(items.get(position));
        }
    }
}

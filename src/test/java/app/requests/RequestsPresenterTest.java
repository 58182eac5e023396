/*
 * Drives RequestsPresenter against EventsTestServer's api and uses a recording AttendeesView. Io
 * work is sent to the trampoline scheduler, so every backend call finishes on the test thread.
 * Each step idles the main looper before asserting, so anything the presenter posted there has
 * run. The view's reload counter marks progress through the test: it reaches 1 after the first
 * invitations, 2 after the answer and 3 after the refused second invitation.
 */
package app.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.group.events.EventsTestServer;

import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.User;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The attendees of an event: inviting members (the inviter accepted at once), answering an
 * invitation, and inviting someone twice, which the server refuses and the screen reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsPresenterTest {

    /**
     * Records only what the test asserts: the current user id, the number of reloads and the last
     * error shown. getRequests hands back a new empty list on each call and the display methods do
     * nothing.
     */
    static class AttendeesView implements RequestsView {
        int currentUserId;
        int reloads;
        Throwable error;

        @Override public List<RequestDTO> getRequests() { return new ArrayList<>(); }
        @Override public int getCurrentUserId() { return currentUserId; }
        @Override public void setCurrentUserId(int userId) { currentUserId = userId; }
        @Override public void showSuggestions(List<User> items) { }
        @Override public void setLoading(boolean loading) { }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent() { }
        @Override public void showError(Throwable e, boolean pullToRefresh) { error = e; }
        @Override public void setData(List<RequestDTO> data) { }
        /**
         * Counts reload requests instead of loading anything, so the test can see how many create
         * or update rounds have finished.
         */
        @Override public void loadData(boolean pullToRefresh) { reloads++; }
    }

    @After
    public void tearDown() {
        // Puts back the default io scheduler even when an assertion fails, so later tests in the
        // same JVM do not inherit synchronous io.
        RxJavaPlugins.reset();
    }

    @Test
    public void inviteAnswerAndInviteAgain() throws Exception {
        // Trampoline runs io-scheduled work at once on the calling thread, so blockingFirst and
        // the presenter's subscriptions complete without background threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        EventsTestServer backend = new EventsTestServer();
        RequestsPresenter presenter = new RequestsPresenter(backend.api);
        AttendeesView view = new AttendeesView();
        presenter.attachView(view);
        int eventId = backend.api.createGroupCalendarEvent(10, new EventDTO.Builder().friendlyName("Lunch")
                .startDate(1000L).endDate(2000L).build()).blockingFirst().getId();
        List<User> members = new ArrayList<>();
        for (UserDTO member : backend.api.getGroupMembers(10).blockingFirst()) {
            members.add(new User(member));
        }
        UserDTO self = backend.api.getCurrentUser().blockingGet();

        // invite alice (the inviter) and bob, as the add dialog's OK does
        presenter.createRequests(members, 10, eventId, self).subscribe(new RequestCompletionObserver(presenter));
        // After this idle the completion observer has reacted, which the reload count of 1 below
        // confirms.
        shadowOf(Looper.getMainLooper()).idle();
        // The requests are read back from the server, because the view's getRequests always
        // returns an empty list.
        List<RequestDTO> requests = presenter.attachCurrentUser(backend.api.getGroupEventRequests(10, eventId).blockingFirst(), self);
        assertEquals(1, view.getCurrentUserId());
        assertEquals(1, view.reloads);
        // Nothing relies on the server's order: the request whose target id is 2 is taken as
        // bob's, and the other one as alice's.
        RequestDTO bobs = requests.get(0).getTarget().getId() == 2 ? requests.get(0) : requests.get(1);
        RequestDTO alices = requests.get(0) == bobs ? requests.get(1) : requests.get(0);
        assertEquals("NONE", bobs.getStatus());
        // The inviter's own request is stored as ACCEPT straight away, while the invitee's stays
        // NONE.
        assertEquals("ACCEPT", alices.getStatus());

        // answer bob's invitation "maybe"
        presenter.updateRequest(10, eventId, new RequestDTO.Builder(bobs).status("MAYBE").build());
        // The update also ends in a reload, which takes the count from 1 to 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.reloads);
        for (RequestDTO request : backend.api.getGroupEventRequests(10, eventId).blockingFirst()) {
            assertEquals(request.getTarget().getId() == 2 ? "MAYBE" : "ACCEPT", request.getStatus());
        }

        // inviting bob a second time is refused; the error is shown and the list reloaded
        List<User> bobAgain = new ArrayList<>();
        // Index 1 of the member list is invited again; the size check of 2 at the end shows that
        // no third request was stored.
        bobAgain.add(members.get(1));
        presenter.createRequests(bobAgain, 10, eventId, self).subscribe(new RequestCompletionObserver(presenter));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.error);
        // The refusal both sets the view's error and reloads, so the count goes from 2 to 3.
        assertEquals(3, view.reloads);
        assertEquals(2, backend.api.getGroupEventRequests(10, eventId).blockingFirst().size());
        // The test closes the server itself, since this class has no fixture to do it.
        backend.server.close();
    }
}

/*
 * Tests the task details screen, opened through TasksTestSupport against the test server. It runs
 * under Robolectric's paused looper, so queued main-thread work runs only when idle() is called.
 * Coverage includes the details page (title, description height, status, editing, and an edit kept
 * across recreation), the offline copy shown first, the assignees page's request workflow, and the
 * comments tab. page() finds a tab's fragment among the activity's fragments, and outcomes are
 * checked in the server's rows through row().
 */
package com.dalvivel.android.component.tasks;

import static com.dalvivel.android.component.tasks.TasksTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.w.u;

import com.afollestad.materialdialogs.DialogAction;
import com.dalvivel.android.component.comments.CommentsFragment;
import com.dalvivel.android.component.tasks.assignees.TaskAssigneesAdapter;
import com.dalvivel.android.component.tasks.assignees.TaskAssigneesFragment;
import com.dalvivel.android.component.tasks.details.TaskDetailsActivity;
import com.dalvivel.android.component.tasks.details.TaskDetailsFragment;
import com.dalvivel.android.component.users.UsersChoiceDialogAdapter;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.User;
import com.dalvivel.android.widget.HtmlTextView;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import server.BackendServer;
import uk.nihe.mobile.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TasksTestSupport.App.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskDetailsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    /**
     * Returns the first fragment of the requested type that the activity holds; a missing page
     * fails the test with an AssertionError naming the type.
     */
    private <F extends Fragment> F page(TaskDetailsActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void showsTheServerTaskThenChangesItsStatusAndEditsIt() throws Exception {
        TaskDetailsFragment details = page(details(30), TaskDetailsFragment.class);
        assertEquals("Sketch", ((TextView) view(details, R.id.title)).getText().toString());
        // the description page reports its height from a WebView thread; the view takes it on the UI thread
        Object page = shadowOf(details.mDescription).getJavascriptInterface("HtmlTextView");
        Thread script = new Thread(() -> ((HtmlTextView) page).setViewHeight(300));
        script.start();
        script.join();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, details.mDescription.getLayoutParams().height);
        idle();
        assertEquals(300, details.mDescription.getLayoutParams().height);

        Spinner status = (Spinner) view(details, R.id.status);
        // The listener is called directly with position 4, which the server must record as
        // COMPLETED.
        status.getOnItemSelectedListener().onItemSelected(status, null, 4, 4);
        idle();
        assertEquals("COMPLETED", row(server, "tasks", 30).get("status").getAsString());

        view(details, R.id.action_edit).performClick();
        idle();
        ((EditText) details.mEditFragment.getView().findViewById(R.id.title)).setText("Sketch v2");
        // finishWithResult hands the edited title back to the details page, which saves it to the
        // server and shows it.
        details.mEditFragment.finishWithResult();
        idle();
        assertEquals("Sketch v2", row(server, "tasks", 30).get("friendlyName").getAsString());
        assertEquals("Sketch v2", ((TextView) view(details, R.id.title)).getText().toString());
    }

    @Test
    public void anEditKeptThroughARotationIsSavedFromTheBackDialog() {
        TaskDetailsFragment details = page(details(30), TaskDetailsFragment.class);
        view(details, R.id.action_edit).performClick();
        idle();
        ((EditText) details.mEditFragment.getView().findViewById(R.id.title)).setText("Sketch v2");

        // Recreating the activity, as on a rotation, must keep the unsaved edit. Back then still
        // offers the save dialog, and its positive button writes the new title.
        TaskDetailsActivity turned = detailsScreen.recreate().get();
        idle();
        turned.onBackPressed();
        press(dialog(), DialogAction.POSITIVE);
        assertEquals("Sketch v2", row(server, "tasks", 30).get("friendlyName").getAsString());
    }

    @Test
    public void showsTheOfflineCopyFirst() {
        // A task with id 32 is built here with an offline title; opening details for 32 must show
        // that title.
        Task offline = new Task.Builder().id(32).group(group()).friendlyName("Call (offline)").status("NOT_STARTED")
                .author(new User(new Gson().fromJson("{\"id\":1,\"name\":\"Alice\"}", UserDTO.class))).build();
        u.b().a(realm -> realm.b(offline));

        TaskDetailsFragment details = page(details(32), TaskDetailsFragment.class);
        assertEquals("Call (offline)", ((TextView) view(details, R.id.title)).getText().toString());
    }

    @Test
    public void addsApprovesRejectsAndRemovesAssignees() {
        TaskAssigneesFragment assignees = page(details(30), TaskAssigneesFragment.class);
        TaskAssigneesAdapter list = assignees.assigneesAdapter;
        // Holders are created and bound by hand on a detached FrameLayout, so taps reach them
        // without the list being laid out.
        assertEquals(1, list.getItemCount()); // only the add row

        FrameLayout parent = new FrameLayout(assignees.getContext());
        TaskAssigneesAdapter.ActionAddViewHolder add = (TaskAssigneesAdapter.ActionAddViewHolder)
                list.createViewHolder(parent, TaskAssigneesAdapter.TYPE_ACTION_ADD);
        list.bindViewHolder(add, 0);
        add.mRoot.performClick();
        idle();
        UsersChoiceDialogAdapter members = assignees.usersChoiceAdapter;
        assertEquals(3, members.items.size());
        for (int i = 0; i < members.items.size(); i++) {
            // Every member but id 3 is picked. The positive button therefore creates two requests,
            // and the list grows to the add row plus two.
            if (members.items.get(i).getId() == 3) continue; // carol is not picked
            UsersChoiceDialogAdapter.UserViewHolder member = (UsersChoiceDialogAdapter.UserViewHolder) members.createViewHolder(parent, 0);
            members.bindViewHolder(member, i);
            member.mActionAdd.performClick();
        }
        press(dialog(), DialogAction.POSITIVE);
        assertEquals(2, server.table("taskRequests").size());
        assertEquals(3, list.getItemCount());

        assignees.showStatusDialog(list.items.get(0));
        // Item 1 of the status dialog, "Reject", stores REJECT on the first request.
        dialog().onItemSelected(dialog(), new View(assignees.getContext()), 1, "Reject", false);
        idle();
        JsonObject first = row(server, "taskRequests", list.items.get(0).getId());
        assertEquals("REJECT", first.get("status").getAsString());

        TaskAssigneesAdapter.RequestViewHolder second = (TaskAssigneesAdapter.RequestViewHolder)
                list.createViewHolder(parent, TaskAssigneesAdapter.TYPE_ITEM);
        // Adapter position 1 binds the other request; deleting it leaves only the rejected one on
        // the server.
        list.bindViewHolder(second, 1);
        second.mActionDelete.performClick();
        idle();
        assertEquals(1, server.table("taskRequests").size());
        assertTrue(server.table("taskRequests").containsKey(first.get("id").getAsInt()));
    }

    @Test
    public void commentsTabListsTheTaskCommentsAndAddsOne() {
        JsonObject seeded = new JsonObject();
        seeded.addProperty("groupId", 10);
        // The seeded comment targets task 30 by its path, the same target the app's own comment
        // must carry.
        seeded.addProperty("target", "tasks/30");
        seeded.addProperty("comment", "Colours?");
        seeded.addProperty("userId", 2);
        server.insert("comments", seeded);

        TaskDetailsActivity activity = details(30);
        // Tab 2 is the comments page, and the pager follows the tab selection.
        activity.mTabLayout.getTabAt(2).select();
        idle();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        CommentsFragment comments = page(activity, CommentsFragment.class);
        assertEquals("Colours?", comments.adapter.items.get(0).getComment());

        comments.mMessageInput.setText("Blue");
        comments.mSendMessageButton.performClick();
        idle();
        assertEquals(2, comments.adapter.getItemCount());
        // The server gives the new comment the id after the seeded one, and it carries the same
        // task target.
        JsonObject added = row(server, "comments", seeded.get("id").getAsInt() + 1);
        assertEquals("Blue", added.get("comment").getAsString());
        assertEquals("tasks/30", added.get("target").getAsString());
    }
}

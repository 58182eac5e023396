/*
 * Exercises the tasks list screen against the seeded backend, checking both the adapter's items
 * and the server tables after each action. Each test gets its server and list from
 * TasksTestSupport, calling start before tasks. It then drives the fragment's menu items, dialogs,
 * create rows and bottom-sheet actions. The main looper is paused, so every step that posts work
 * is followed by idle, press, pick or StartFixture.until before anything is asserted. tearDown
 * must run stop so that the Rx scheduler hooks are reset and the server is closed between tests.
 */
package com.dalvivel.android.component.tasks;

import static com.dalvivel.android.component.tasks.TasksTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.tasks.edit.EditTaskActivity;
import com.dalvivel.android.model.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import uk.nihe.mobile.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TasksTestSupport.App.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TasksFragmentTest {
    private BackendServer server;
    private TasksFragment fragment;

    @Before
    public void setUp() throws Exception {
        // start has to come first, because tasks reads the main activity that start signs in and
        // stores.
        server = start();
        fragment = tasks();
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    @Test
    public void listsByCategoryAndShowsCompletedThroughTheFilter() {
        // Sketch, Design's create row, Call, the last create row; the completed Archive is left out
        assertEquals(4, fragment.tasksAdapter.getItemCount());
        assertEquals("Sketch", ((TasksAdapter.TaskItem) fragment.tasksAdapter.items.get(0)).task.getFriendlyName());
        // Item 1 carrying categoryId 20, the seeded Design category, shows that it is Design's
        // create row rather than a task.
        assertEquals(Long.valueOf(20), fragment.tasksAdapter.items.get(1).categoryId);

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter_list));
        // Checking the prompt box in the filter dialog asks for completed tasks too; the change
        // takes effect when the positive button is pressed.
        dialog().setPromptCheckBoxChecked(true);
        press(dialog(), DialogAction.POSITIVE);

        // The seeded Archive (31) is completed and in Design, so it joins after Sketch and the
        // count goes from 4 to 5.
        assertEquals(5, fragment.tasksAdapter.getItemCount());
        assertEquals("Archive", ((TasksAdapter.TaskItem) fragment.tasksAdapter.items.get(1)).task.getFriendlyName());

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter_list));
        // Unchecking brings the list back to the same four rows, so the filter works in both
        // directions.
        dialog().setPromptCheckBoxChecked(false);
        press(dialog(), DialogAction.POSITIVE);
        assertEquals(4, fragment.tasksAdapter.getItemCount());
    }

    @Test
    public void createsATaskInACategoryAndIgnoresABlankName() throws Exception {
        RecyclerView list = (RecyclerView) view(fragment, R.id.recyclerView);
        // The holder is created and bound directly at position 1, Design's create row, so text
        // submitted from its editor targets category 20.
        TasksAdapter.TaskCreateViewHolder row = (TasksAdapter.TaskCreateViewHolder) fragment.tasksAdapter.createViewHolder(list, 1);
        fragment.tasksAdapter.bindViewHolder(row, 1);

        // A name made only of spaces is submitted with DONE; the table still holding the three
        // seeded tasks shows it is ignored.
        row.mTaskName.setText("   ");
        row.mTaskName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(3, server.table("tasks").size());

        row.mTaskName.setText("Mock-up");
        row.mTaskName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The create call completes asynchronously, so the test polls until the new task raises
        // the list from 4 to 5 items.
        StartFixture.until(() -> fragment.tasksAdapter.getItemCount() == 5);

        assertEquals(4, server.table("tasks").size());
        // The new task is placed in Design at index 1, ahead of Design's create row.
        Task created = ((TasksAdapter.TaskItem) fragment.tasksAdapter.items.get(1)).task;
        assertEquals("Mock-up", created.getFriendlyName());
        assertEquals("NOT_STARTED", created.getStatus());
        assertEquals("Design", created.getCategory().getName());

        // the category was deleted elsewhere: the server refuses the task and the error is shown
        server.table("taskCategories").remove(20);
        row.mTaskName.setText("Late");
        row.mTaskName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The failure is recognised by the generic error toast, and the task count staying at 4
        // shows nothing was stored.
        StartFixture.until(() -> fragment.getString(R.string.error_message_generic_light).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server.table("tasks").size());
    }

    @Test
    public void createsACategoryWithAColourThenDeletesOne() {
        // The add button opens the new-category dialog, whose custom view holds the name field and
        // the colour radio group.
        view(fragment, R.id.add_task).performClick();
        ((EditText) dialog().getCustomView().findViewById(R.id.editText)).setText("Ops");
        ((RadioGroup) dialog().getCustomView().findViewById(R.id.radio_group)).check(R.id.color3);
        press(dialog(), DialogAction.POSITIVE);

        // Ops follows the seeded Design, and choosing the color3 button gives it colour index 3.
        assertEquals(2, fragment.tasksAdapter.categorisedTasks.getCategories().size());
        assertEquals(3, fragment.tasksAdapter.categorisedTasks.getCategories().get(1).getColorIndex());

        // Opening the categories editor sets editCategoriesAdapter; its position 0 is Design, the
        // first category.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_categories_edit));
        EditCategoriesAdapter categories = fragment.editCategoriesAdapter;
        EditCategoriesAdapter.CategoryViewHolder design =
                (EditCategoriesAdapter.CategoryViewHolder) categories.createViewHolder(new FrameLayout(fragment.getContext()), 0);
        categories.bindViewHolder(design, 0);
        design.mDeleteButton.performClick();
        // The delete completes only once the main looper is idled.
        idle();

        // Deleting Design removes row 20, leaves Ops as the only category and strips categoryId
        // from Sketch (30).
        assertNull(row(server, "taskCategories", 20));
        assertEquals(1, categories.getItemCount());
        // Design's task is now uncategorised
        assertFalse(row(server, "tasks", 30).has("categoryId"));
    }

    @Test
    public void changesTasksFromTheList() {
        // The list order from the first test holds here: index 0 is Sketch (30) and index 2 is
        // Call (32).
        Task sketch = ((TasksAdapter.TaskItem) fragment.tasksAdapter.items.get(0)).task;
        Task call = ((TasksAdapter.TaskItem) fragment.tasksAdapter.items.get(2)).task;

        fragment.showTaskActions(sketch);
        // Starting the seeded IN_PROGRESS Sketch sets its status on the server to WAITING.
        pick(fragment, R.id.action_start);
        assertEquals("WAITING", row(server, "tasks", 30).get("status").getAsString());

        fragment.showTaskActions(call);
        // Assigning Call to oneself adds one taskRequests row whose targetId is 1, alice's id in
        // the seed.
        pick(fragment, R.id.action_assign_self);
        assertEquals(1, server.table("taskRequests").size());
        assertEquals(1, server.table("taskRequests").values().iterator().next().get("targetId").getAsInt());

        fragment.showTaskActions(call);
        // Saving offline records id 32 both in the adapter's set and in the default preferences
        // under offline_tasks.
        pick(fragment, R.id.action_save_offline);
        assertTrue(fragment.tasksAdapter.offlineTaskIds.contains(32));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).getString("offline_tasks", "").contains("32"));

        fragment.showTaskActions(call);
        pick(fragment, R.id.action_edit);
        // Edit starts EditTaskActivity for a result; the test takes that intent and runs the
        // editor itself, then recreates it to check that exactly one fragment is restored.
        Intent edit = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(EditTaskActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<EditTaskActivity> editor = Robolectric.buildActivity(EditTaskActivity.class, edit).setup().recreate();
        idle();
        assertEquals(1, editor.get().getSupportFragmentManager().getFragments().size());
        ((EditText) view(editor.get().fragment, R.id.title)).setText("Call back");
        SeekBar progress = editor.get().fragment.mProgressSeekBar;
        progress.setProgress(100);
        // setProgress alone does not end a drag, so the stop-tracking callback is called the way a
        // touch would call it.
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        editor.get().fragment.finishWithResult();
        // The editor's result is passed back by hand with request code 1; the new title and the
        // completed flag set by progress 100 reach row 32.
        fragment.onActivityResult(1, shadowOf(editor.get()).getResultCode(), shadowOf(editor.get()).getResultIntent());
        assertEquals("Call back", row(server, "tasks", 32).get("friendlyName").getAsString());
        assertTrue(row(server, "tasks", 32).get("completed").getAsBoolean());

        fragment.showTaskActions(sketch);
        pick(fragment, R.id.action_complete);
        assertEquals("COMPLETED", row(server, "tasks", 30).get("status").getAsString());

        fragment.showTaskActions(sketch);
        // Sketch is completed by now and is then deleted, leaving only the two create rows in the
        // list.
        pick(fragment, R.id.action_delete);
        assertNull(row(server, "tasks", 30));
        // both tasks are gone from the list: one deleted, the other completed
        assertEquals(2, fragment.tasksAdapter.getItemCount());
    }
}

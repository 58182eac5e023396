/*
 * Shared fixtures for the tasks tests. App starts a BackendServer seeded from SEED before the
 * application's own onCreate. start then routes Rx work onto trampoline schedulers, clears the
 * Realm files, signs alice in and sends Retrofit callbacks to the main looper; stop undoes these
 * and closes the server. The other helpers go through the static main activity that start sets:
 * tasks opens the list, details taps a task's row, and pick, dialog and press drive menus and
 * dialogs. row and view read server rows and fragment views. start must run before any helper that
 * uses main, and stop after each test.
 */
package com.dalvivel.android.component.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.realm.RealmTestFiles;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.StartFixture;
import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.tasks.details.TaskDetailsActivity;
import com.dalvivel.android.data.api.dto.GroupDTO;
import com.dalvivel.android.model.Group;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import uk.nihe.mobile.R;

/** The server, the signed-in user and the host screen shared by the tasks tests. */
public final class TasksTestSupport {
    /**
     * Three users; group 10 with the tasks component and all three members; category Design (20);
     * tasks 30 (in progress, Design), 31 (completed, Design) and 32 (not started, no category,
     * authored by alice). Tests assert on these ids.
     */
    static final String SEED = "{\"users\":[{\"id\":1,\"username\":\"alice\",\"password\":\"pw\",\"name\":\"Alice\"},"
            + "{\"id\":2,\"username\":\"bob\",\"password\":\"pw\",\"name\":\"Bob\"},{\"id\":3,\"username\":\"carol\",\"password\":\"pw\",\"name\":\"Carol\"}],"
            + "\"groups\":[{\"id\":10,\"friendlyName\":\"Team\",\"account\":{\"id\":100,\"friendlyName\":\"Works\"},\"components\":[\"tasks\"],\"memberIds\":[1,2,3]}],"
            + "\"taskCategories\":[{\"id\":20,\"name\":\"Design\",\"colorIndex\":2,\"groupId\":10}],"
            + "\"tasks\":[{\"id\":30,\"friendlyName\":\"Sketch\",\"status\":\"IN_PROGRESS\",\"progress\":40,\"categoryId\":20,\"groupId\":10,\"authorId\":2,\"timeZone\":\"UTC\"},"
            + "{\"id\":31,\"friendlyName\":\"Archive\",\"status\":\"COMPLETED\",\"completed\":true,\"categoryId\":20,\"groupId\":10,\"authorId\":2},"
            + "{\"id\":32,\"friendlyName\":\"Call\",\"status\":\"NOT_STARTED\",\"groupId\":10,\"authorId\":1}]}";

    /** The test application with a fresh server the app is pointed at before it builds its clients. */
    public static class App extends TestDalvivelApplication {
        /**
         * Static, so start can pick up the server that onCreate started for the current
         * application.
         */
        static BackendServer server;

        @Override
        public void onCreate() {
            server = TestDalvivelApplication.startServer(SEED);
            super.onCreate();
        }
    }

    /**
     * Set by start and read by tasks and details, so each test works on the activity its own
     * sign-in produced.
     */
    static MainActivity main;

    private TasksTestSupport() {
    }

    /** A started server, alice signed in from the launcher onto the main screen, schedulers run in place. */
    static BackendServer start() throws Exception {
        BackendServer server = App.server;
        // Trampoline runs io and main-thread Rx work inline on the calling thread, so chains
        // finish before the call that started them returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Cleared before sign-in so that locally stored data from an earlier test is not seen.
        RealmTestFiles.fresh();
        main = StartFixture.signedIn("alice", "pw");
        // on a device Retrofit calls a Callback back on the main thread (on the JVM, on OkHttp's own)
        DalvivelApplication app = (DalvivelApplication) main.getApplication();
        // Posting to the main looper keeps callbacks on the paused looper, so tests advance them
        // with idle; only calls made after this assignment use the rebuilt instance.
        app.retrofit = DalvivelApplication.getRetrofit(app).newBuilder().callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        return server;
    }

    /** The tasks list, opened from the main screen's bottom navigation. */
    static TasksFragment tasks() {
        main.selectNavigationItem(R.id.navigation_tasks, "Tasks");
        // The fragment transaction commits only when the looper runs, so it must be idled before
        // findFragmentById.
        idle();
        return (TasksFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static ActivityController<TaskDetailsActivity> detailsScreen;

    /** Taps the task's row in the list and opens the screen the list started. */
    static TaskDetailsActivity details(int taskId) {
        TasksFragment list = tasks();
        RecyclerView view = (RecyclerView) view(list, R.id.recyclerView);
        // Scans for the TaskItem with the given id, builds and binds a holder of that item's view
        // type, and clicks its root; if no item matches, nothing is clicked.
        for (int i = 0; i < list.tasksAdapter.getItemCount(); i++) {
            TasksAdapter.ListItem item = list.tasksAdapter.items.get(i);
            if (item instanceof TasksAdapter.TaskItem && ((TasksAdapter.TaskItem) item).task.getId() == taskId) {
                TasksAdapter.TaskViewHolder row = (TasksAdapter.TaskViewHolder)
                        list.tasksAdapter.createViewHolder(view, list.tasksAdapter.getItemViewType(i));
                list.tasksAdapter.bindViewHolder(row, i);
                row.mRoot.performClick();
            }
        }
        detailsScreen = StartFixture.next(main, TaskDetailsActivity.class);
        TaskDetailsActivity activity = detailsScreen.get();
        idle();
        return activity;
    }

    static void stop(BackendServer server) throws Exception {
        // Resets the Rx hooks, disconnects chat, clears the api.server property, then closes the
        // server.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        DalvivelApplication.getChatService(RuntimeEnvironment.getApplication()).disconnect();
        System.clearProperty("api.server");
        server.close();
    }

    static Group group() {
        // A Group built from a minimal DTO with only the seeded group's id 10 and name.
        return new Group(new Gson().fromJson("{\"id\":10,\"friendlyName\":\"Team\"}", GroupDTO.class));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item of the bottom-sheet menu the fragment's activity shows. */
    static void pick(Fragment fragment, int itemId) {
        BottomSheetLayout sheet = fragment.requireActivity().findViewById(R.id.bottom_sheet);
        // The menu on show is the sheet's last child, and its list is the menu view's child at
        // index 1.
        MenuSheetView menu = (MenuSheetView) sheet.getChildAt(sheet.getChildCount() - 1);
        ListView list = (ListView) menu.getChildAt(1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by adapter item id equal to the menu id; a null view is passed
            // because the click handling here needs only position and id.
            if (list.getAdapter().getItemId(i) == itemId) list.performItemClick(null, i, itemId);
        }
        idle();
    }

    static MaterialDialog dialog() {
        // The cast fails if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    static JsonObject row(BackendServer server, String table, int id) {
        return server.table(table).get(id);
    }

    static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }
}

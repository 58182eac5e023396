package com.dalvivel.android.component.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.model.realm.RealmTestFiles;
import app.network.ApiClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.dto.GroupDTO;
import com.dalvivel.android.model.Group;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import uk.nihe.mobile.R;

/** The server, the signed-in user and the host screen shared by the tasks tests. */
public final class TasksTestSupport {
    static final String SEED = "{\"users\":[{\"id\":1,\"username\":\"alice\",\"password\":\"pw\",\"name\":\"Alice\"},"
            + "{\"id\":2,\"username\":\"bob\",\"password\":\"pw\",\"name\":\"Bob\"},{\"id\":3,\"username\":\"carol\",\"password\":\"pw\",\"name\":\"Carol\"}],"
            + "\"groups\":[{\"id\":10,\"friendlyName\":\"Team\",\"components\":[\"tasks\"],\"memberIds\":[1,2,3]}],"
            + "\"taskCategories\":[{\"id\":20,\"name\":\"Design\",\"colorIndex\":2,\"groupId\":10}],"
            + "\"tasks\":[{\"id\":30,\"friendlyName\":\"Sketch\",\"status\":\"IN_PROGRESS\",\"progress\":40,\"categoryId\":20,\"groupId\":10,\"authorId\":2,\"timeZone\":\"UTC\"},"
            + "{\"id\":31,\"friendlyName\":\"Archive\",\"status\":\"COMPLETED\",\"completed\":true,\"categoryId\":20,\"groupId\":10,\"authorId\":2},"
            + "{\"id\":32,\"friendlyName\":\"Call\",\"status\":\"NOT_STARTED\",\"groupId\":10,\"authorId\":1}]}";

    /**
     * DalvivelApplication with Firebase set up first, as the host's provider would, and a fresh
     * server the app is pointed at before it builds its clients.
     */
    public static class App extends DalvivelApplication {
        static BackendServer server;

        @Override
        public void onCreate() {
            try {
                server = new BackendServer(SEED);
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.server", server.url());
            ApiClient.client = null; // one client per process: each test's application is a new process
            FirebaseApp.clearInstancesForTest();
            FirebaseApp.initializeApp(this);
            super.onCreate();
        }
    }

    /** Stands for the main screen: the bottom sheet and one fragment container. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            BottomSheetLayout sheet = new BottomSheetLayout(this);
            sheet.setId(R.id.bottom_sheet);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            sheet.addView(container);
            setContentView(sheet);
        }
    }

    private TasksTestSupport() {
    }

    /** A started server, the app pointed at it and signed in as alice, schedulers run in place. */
    static BackendServer start() throws Exception {
        BackendServer server = App.server;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_access_token", server.accessToken("alice"))
                .putString("current_group", "{\"id\":10,\"friendlyName\":\"Team\"}").commit();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RealmTestFiles.fresh();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    static void stop(BackendServer server) throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("api.server");
        server.close();
    }

    static Group group() {
        return new Group(new Gson().fromJson("{\"id\":10,\"friendlyName\":\"Team\"}", GroupDTO.class));
    }

    static <F extends Fragment> F show(F fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers that come back on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Taps the item of the bottom-sheet menu the fragment's activity shows. */
    static void pick(Fragment fragment, int itemId) {
        BottomSheetLayout sheet = fragment.requireActivity().findViewById(R.id.bottom_sheet);
        MenuSheetView menu = (MenuSheetView) sheet.getChildAt(sheet.getChildCount() - 1);
        ListView list = (ListView) menu.getChildAt(1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == itemId) list.performItemClick(null, i, itemId);
        }
        idle();
    }

    static MaterialDialog dialog() {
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

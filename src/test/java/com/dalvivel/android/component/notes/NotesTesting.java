package com.dalvivel.android.component.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.model.realm.RealmTestFiles;
import app.network.Hosts;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.notes.details.NoteDetailsActivity;
import com.dalvivel.android.model.Account;
import com.dalvivel.android.model.Group;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import uk.nihe.mobile.R;

/** The notes area's test setup: the start seed's server (alice and bob in group 10, notes and dashboards on). */
public final class NotesTesting {
    private NotesTesting() {
    }

    /** A test against the start seed's server, as alice with group 10 stored: start() before each test, stop() after. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = StartFixture.App.class)
    public abstract static class Case {
        protected BackendServer server;

        @Before
        public void startServer() throws IOException {
            server = start();
        }

        @After
        public void stopServer() throws IOException {
            stop(server);
        }
    }

    /** Network calls run on the calling thread; results come back through the main looper. */
    public static BackendServer start() throws IOException {
        BackendServer server = StartFixture.App.server;
        RealmTestFiles.fresh();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_access_token", server.accessToken("alice"))
                .putString("current_group", new Gson().toJson(group()))
                .apply();
        return server;
    }

    public static void stop(BackendServer server) throws IOException {
        idle();
        DalvivelApplication.getChatService(RuntimeEnvironment.getApplication()).disconnect();
        server.close();
        System.clearProperty(Hosts.PROPERTY);
        RxJavaPlugins.reset();
    }

    public static Group group() {
        return new Group.Builder().id(10).account(new Account.Builder().id(100).build()).build();
    }

    /** A stored note of group 10. */
    public static JsonObject note(BackendServer server, String name, String title, String html, boolean dashboard) {
        JsonObject note = new JsonObject();
        note.addProperty("groupId", 10);
        note.addProperty("name", name);
        note.addProperty("friendlyName", title);
        note.addProperty("content", html);
        note.addProperty("editContent", html);
        note.addProperty("viewContent", html);
        note.addProperty("dashboard", dashboard);
        return server.insert("notes", note);
    }

    /** Alice signed in from the launcher, on the main screen with group 10 loaded. */
    public static MainActivity signedIn() throws Exception {
        // the group comes from the server, with its sections, not from the stored one start() puts
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("current_group").apply();
        return StartFixture.signedIn("alice", "secret1");
    }

    /** The section the main screen's bottom bar item shows (home is the screen it opens on). */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F open(MainActivity main, int itemId) {
        if (itemId != R.id.navigation_home) main.mBottomNavigation.setSelectedItemId(itemId);
        idle();
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown.getId() == R.id.fragment_container && !shown.isHidden()) return (F) shown;
        }
        return null;
    }

    /** Taps the list's note row at the position: the details screen the list started. */
    public static NoteDetailsActivity tapNote(NotesFragment list, int position) {
        list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root).performClick();
        NoteDetailsActivity screen = StartFixture.next(list.requireActivity(), NoteDetailsActivity.class).get();
        idle();
        return screen;
    }

    /** Taps "More" (item 10) on the main screen's bottom bar, then the item of the grid sheet it opens. */
    public static void more(MainActivity main, int itemId) {
        main.mBottomNavigation.setSelectedItemId(10);
        idle();
        GridView sheet = find(main.mBottomSheet, GridView.class);
        for (int i = 0; i < sheet.getCount(); i++) {
            if (sheet.getItemIdAtPosition(i) == itemId) sheet.performItemClick(null, i, itemId);
        }
        idle();
    }

    /** The fragment in an activity laid out as the app's screens are: a bottom sheet around the content. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomSheetLayout sheet = new BottomSheetLayout(activity);
        sheet.setId(R.id.bottom_sheet);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment_container);
        sheet.addView(container);
        activity.setContentView(sheet);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Taps the item of the open bottom-sheet menu. */
    public static void tapSheetItem(Fragment host, int itemId) {
        tapSheetItem(host.requireActivity(), itemId);
    }

    /** Taps the item of the bottom-sheet menu the activity shows. */
    public static void tapSheetItem(Activity host, int itemId) {
        ListView items = find(host.findViewById(R.id.bottom_sheet), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItemId(i) == itemId) items.performItemClick(null, i, itemId);
        }
        idle();
    }

    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

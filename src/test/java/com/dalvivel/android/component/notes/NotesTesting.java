package com.dalvivel.android.component.notes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.model.realm.RealmTestFiles;
import app.network.ApiClient;
import app.network.Hosts;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.model.Account;
import com.dalvivel.android.model.Group;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.squareup.picasso.Picasso;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import uk.nihe.mobile.R;

/** The notes area's test setup: the server stand-in with two members of group 10, signed in as alice. */
public final class NotesTesting {
    static final String SEED = "{\"users\": [{\"id\": 1, \"username\": \"alice\", \"name\": \"Alice Smith\"},"
            + " {\"id\": 2, \"username\": \"bob\", \"name\": \"Bob Jones\"}],"
            + " \"groups\": [{\"id\": 10, \"friendlyName\": \"Team\", \"account\": {\"id\": 100}, \"memberIds\": [1, 2]}]}";

    private NotesTesting() {
    }

    static BackendServer server;

    /**
     * The app's own Application, after what Firebase's and Picasso's content providers do on a
     * device; the server is up first, as the app reads its address when it starts.
     */
    public static class App extends DalvivelApplication {
        @Override
        public void onCreate() {
            server = new BackendServer(SEED);
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(Hosts.PROPERTY, server.url());
            ApiClient.client = null; // one client per process: each test's application is a new process
            FirebaseApp.clearInstancesForTest();
            FirebaseApp.initializeApp(this);
            try {
                Picasso.setSingletonInstance(new Picasso.Builder(this).build());
            } catch (IllegalStateException alreadySet) {
                // Picasso's singleton outlives each test's application
            }
            super.onCreate();
        }
    }

    /** Network calls run on the calling thread; results come back through the main looper. */
    public static BackendServer start() throws IOException {
        RealmTestFiles.fresh();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_access_token", server.accessToken("alice"))
                .putString("current_group", new Gson().toJson(group()))
                .apply();
        return server;
    }

    public static void stop(BackendServer server) throws IOException {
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
        ListView items = find(host.requireActivity().findViewById(R.id.bottom_sheet), ListView.class);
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

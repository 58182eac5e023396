package com.dalvivel.android.component.files;

import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.model.realm.RealmTestFiles;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.crisis.CrisisListFragment;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.model.Group;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.BackendServer;
import uk.nihe.mobile.R;

/**
 * The files and crisis tests' setup: the start seed's server (alice in group 10, account 100, files and
 * crisis on) with group 10 holding a folder "Docs" (70, with "minutes.txt" 73), "rota.txt" (71) and
 * "gate.png" (72); alice signed in from the launcher.
 */
public final class FilesTesting {
    static final String SEED = StartFixture.SEED.substring(0, StartFixture.SEED.lastIndexOf('}'))
            + ", \"files\": [{\"id\": 70, \"groupId\": 10, \"friendlyName\": \"Docs\", \"contentType\": \"@folder\", \"lastModified\": 3000},"
            + "  {\"id\": 71, \"groupId\": 10, \"friendlyName\": \"rota.txt\", \"contentType\": \"text/plain\", \"text\": \"Mon: Alice\", \"size\": 10, \"lastModified\": 2000},"
            + "  {\"id\": 72, \"groupId\": 10, \"friendlyName\": \"gate.png\", \"contentType\": \"image/png\", \"text\": \"png\", \"size\": 3, \"lastModified\": 1000},"
            + "  {\"id\": 73, \"groupId\": 10, \"parentId\": 70, \"friendlyName\": \"minutes.txt\", \"contentType\": \"text/plain\", \"lastModified\": 500}]}";

    public static BackendServer server;

    private FilesTesting() {
    }

    /** The test application with the server up first. */
    public static class App extends TestDalvivelApplication {
        @Override
        public void onCreate() {
            server = TestDalvivelApplication.startServer(SEED);
            // external storage holds the public Downloads folder, as on a device; FileProvider keeps
            // the roots of the first process that asked, so each test's process starts it afresh
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
            try {
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((java.util.Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** Network calls run on the calling thread; results come back through the main looper. */
    public static BackendServer start() {
        RealmTestFiles.fresh();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_access_token", server.accessToken("alice")).apply();
        return server;
    }

    public static void stop() throws IOException {
        NotesTesting.stop(server);
    }

    public static Group group() {
        Group group = NotesTesting.group();
        group.setFriendlyName("Riverside");
        return group;
    }

    /** The files list, from the main screen's bottom bar after alice signs in. */
    public static FilesFragment files() throws Exception {
        return NotesTesting.open(NotesTesting.signedIn(), R.id.navigation_files);
    }

    /** The crisis list, from the main screen's "More" sheet after alice signs in. */
    public static CrisisListFragment crises() throws Exception {
        MainActivity main = NotesTesting.signedIn();
        NotesTesting.more(main, R.id.navigation_crisis);
        return (CrisisListFragment) main.getSupportFragmentManager().findFragmentByTag(CrisisListFragment.TAG);
    }

    /** Taps the list's row at the position, as a user does. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        NotesTesting.idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root).performClick();
        NotesTesting.idle();
    }
}

/*
 * Walks the app the way a user would and dumps each screen. App starts a BackendServer from the
 * -Dseed file before the application starts. run then signs in and selects each bottom-bar item,
 * followed by each More-sheet entry that is not already on the bar. After every step, show prints
 * the visible texts and, when the window has a size, saves a numbered PNG.
 */
package com.dalvivel.android;

import static com.dalvivel.android.StartFixture.next;
import static com.dalvivel.android.StartFixture.signIn;
import static com.dalvivel.android.StartFixture.until;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;


import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.login.LoginActivity;
import com.dalvivel.android.component.notes.NotesTesting;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

import uk.nihe.mobile.R;

/**
 * The start command (README): the server stand-in from a users-and-groups file, then the app from
 * LauncherActivity through DalvivelApplication; a user logs in and opens each section of the bottom
 * bar. Every screen is printed (its texts) and saved as target/screens/NN-name.png.
 * <pre>mvn -B -ntp test -Dtest=StartRun -Dseed=seed.json -Duser=alice -Dpassword=secret</pre>
 * Without -Dseed it is skipped (so the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartRun.App.class)
public class StartRun {
    /** The app with the server stand-in started first (StompManager reads its address at start), from -Dseed. */
    public static class App extends TestDalvivelApplication {
        static BackendServer server;

        @Override
        public void onCreate() {
            // Without -Dseed the server still starts, from an empty JSON object, because the
            // application starts before run can skip the test.
            String seed = System.getProperty("seed");
            try {
                server = startServer(seed == null ? "{}" : new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /**
     * Counts the saved screenshots so that file names sort in capture order, such as 01-login.png
     * then 02-main.png; screens with no size do not advance it.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Assume.assumeTrue("no -Dseed=<users-and-groups file>", System.getProperty("seed") != null);
        BackendServer server = App.server;
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            LoginActivity login = next(launcher, LoginActivity.class).get();
            show("login", login);
            // The password defaults to an empty string, so a run without -Dpassword tries to sign
            // in with an empty password.
            signIn(login, System.getProperty("user", "alice"), System.getProperty("password", ""));
            // next throws unless the login screen's most recent start was MainActivity, so a
            // failed sign-in stops the run here.
            MainActivity main = next(login, MainActivity.class).get();
            until(() -> main.mCurrentGroup != null && main.mUser != null);
            show("main", main);
            for (int k = 0; k < main.mBottomNavigation.getMenu().size(); k++) {
                int item = main.mBottomNavigation.getMenu().getItem(k).getItemId();
                // Item 10 opens the More sheet, so it is skipped here and its entries are walked
                // separately below.
                if (item == 10) continue;
                main.mBottomNavigation.setSelectedItemId(item);
                // until with a condition that is always true simply idles the main looper once;
                // the pause and the second idle let work posted late run before the capture.
                until(() -> true);
                Thread.sleep(300);
                until(() -> true);
                show(main.getResources().getResourceEntryName(item), main);
            }
            // the sections that don't fit the bar, from its "More" sheet
            main.mBottomNavigation.setSelectedItemId(10);
            until(() -> true);
            GridView sheet = NotesTesting.find(main.mBottomSheet, GridView.class);
            // With no GridView in the sheet the array is empty, and no More entries are visited.
            long[] more = new long[sheet == null ? 0 : sheet.getCount()];
            for (int k = 0; k < more.length; k++) more[k] = sheet.getItemIdAtPosition(k);
            for (long item : more) {
                // Entries that also sit on the bar were captured in the loop above.
                if (main.mBottomNavigation.getMenu().findItem((int) item) != null) continue;
                NotesTesting.more(main, (int) item);
                Thread.sleep(300);
                until(() -> true);
                show(main.getResources().getResourceEntryName((int) item), main);
            }
        } finally {
            // Runs even when a step throws, so neither the scheduler handler nor the server
            // outlives the test.
            RxJavaPlugins.reset();
            server.close();
        }
    }

    private void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + name + " (" + activity.getClass().getSimpleName() + ": " + activity.getTitle() + ")");
        print(root, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        // A bitmap cannot have zero width or height, so such screens are only printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Ids that are unset or equal to root get no label; safeName handles ids that do not
            // resolve to a resource name.
            String id = view.getId() > 0 && view.getId() != R.id.root ? safeName(view) : "";
            System.out.println(indent + id + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) print(((ViewGroup) view).getChildAt(k), indent);
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (RuntimeException e) {
            // An id with no resource entry makes getResourceEntryName throw, so the text is
            // printed without a name.
            return "";
        }
    }
}

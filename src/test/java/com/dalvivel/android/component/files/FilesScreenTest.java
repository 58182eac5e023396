/*
 * Exercises the files list and the file screens end to end with Robolectric. FilesTesting.App
 * starts the seeded server before the application, and setUp signs alice in, opens the files list
 * and waits for the three top-level entries. Tests act through rows, menus, dialogs, activity
 * results and broadcasts, then wait with until() for the list, a toast or a server table to
 * change. Helpers find rows by friendly name each time they are called, so positions follow the
 * list's current order and filter.
 */
package com.dalvivel.android.component.files;

import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.comments.CommentsActivity;
import com.dalvivel.android.component.files.details.FileDetailsActivity;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.model.File;
import com.dalvivel.android.preview.GalleryViewerActivity;
import server.BackendServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import uk.nihe.mobile.R;

/** The files jobs from the files list (the main screen's bottom bar after signing in) and the file screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FilesTesting.App.class)
public class FilesScreenTest {
    /**
     * The server FilesTesting.App started; start() resets local data and stores alice's access
     * token for each test.
     */
    private BackendServer server;
    /**
     * The list every test drives; its adapter items are what names() reads.
     */
    private FilesFragment files;

    @Before
    public void setUp() throws Exception {
        server = FilesTesting.start();
        files = FilesTesting.files();
        // The seed's top level is Docs, rota.txt and gate.png; minutes.txt sits inside Docs, so
        // three rows mean the first load is done.
        until(() -> names().size() == 3);
    }

    @After
    public void tearDown() throws Exception {
        FilesTesting.stop();
    }

    /**
     * Friendly names in the adapter's current display order, which the assertions compare as whole
     * lists.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (File file : files.adapter.items) names.add(file.getFriendlyName());
        return names;
    }

    /**
     * Each dialog step fetches the newest dialog afresh, since a tap may have replaced it.
     */
    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void tap(String name) {
        // The index is looked up by name each time, so it stays right after sorting, searching or
        // a folder change.
        FilesTesting.tap(files.mRecyclerView, names().indexOf(name));
    }

    /** The row's menu button, then the item of the sheet it opens. */
    private void fileMenu(String name, int action) {
        // Scrolling and idling first lay the row out, since findViewHolderForAdapterPosition
        // returns null for a row not on screen.
        files.mRecyclerView.scrollToPosition(names().indexOf(name));
        NotesTesting.idle();
        files.mRecyclerView.findViewHolderForAdapterPosition(names().indexOf(name)).itemView.findViewById(R.id.file_menu).performClick();
        NotesTesting.tapSheetItem(files, action);
    }

    @Test
    public void browseSortSearchAndOpen() throws Exception {
        // Default order puts the folder first, then files newest first: rota.txt (2000) before
        // gate.png (1000).
        assertEquals(List.of("Docs", "rota.txt", "gate.png"), names());
        assertFalse(files.retryButton.isShown());
        files.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort));
        ((RadioButton) dialog().getCustomView().findViewById(R.id.radio_name)).setChecked(true);
        ((RadioButton) dialog().getCustomView().findViewById(R.id.radio_ascending)).setChecked(true);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Name ascending keeps the folder first, then gate.png before rota.txt.
        until(() -> names().equals(List.of("Docs", "gate.png", "rota.txt")));

        // The upper-case query "ROTA" still matches rota.txt, so the search ignores case.
        files.searchView.setQuery("ROTA", true);
        until(() -> names().equals(List.of("rota.txt")));
        // Clearing the query and collapsing the search view brings all three entries back.
        files.searchView.setQuery("", false);
        files.searchView.setIconified(true);
        until(() -> names().size() == 3);

        files.onOptionsItemSelected(new RoboMenuItem(R.id.action_thumbnail_view));
        assertTrue(files.adapter.useThumbnails);

        // An image opens the gallery viewer, while a text file opens the details screen.
        tap("gate.png");
        assertEquals(GalleryViewerActivity.class.getName(), shadowOf(files.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        tap("rota.txt");
        assertEquals(FileDetailsActivity.class.getName(), shadowOf(files.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        tap("Docs");
        until(() -> names().equals(List.of("Docs", "minutes.txt")));
        assertFalse(files.retryButton.isShown());
        FilesTesting.tap(files.mRecyclerView, 0);
        until(() -> names().size() == 3);
    }

    @Test
    public void fileWithoutContentTypeIsListedInBothViewsAndOpens() throws Exception {
        // A file whose contentType is null, to check the list and the thumbnail view don't depend
        // on a type.
        server.insert("files", com.google.gson.JsonParser.parseString("{\"groupId\": 10, \"friendlyName\": \"scan\","
                + " \"contentType\": null, \"size\": 4, \"lastModified\": 4000}").getAsJsonObject());
        files.onRefresh();
        // scan (4000) is newer than Docs (3000) yet lists after it, because folders come before
        // files.
        until(() -> names().equals(List.of("Docs", "scan", "rota.txt", "gate.png")));
        files.onOptionsItemSelected(new RoboMenuItem(R.id.action_thumbnail_view));
        tap("scan");
        // With no type, the thumbnail view still opens the details screen, not the gallery.
        assertEquals(FileDetailsActivity.class.getName(), shadowOf(files.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadedFileIsListed() throws Exception {
        // Lets the upload resolve "text/plain" from the .txt name through Robolectric's
        // MimeTypeMap.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        java.io.File local = new java.io.File(files.requireContext().getFilesDir(), "download/crew rota.txt");
        local.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("Plan".getBytes());
        }
        // a content:// uri, as the document picker (ACTION_OPEN_DOCUMENT) gives
        Uri picked = FileProvider.getUriForFile(files.requireContext(), "uk.nihe.mobile.file.provider", local);
        // Request code 1 with the picked uri is how the list receives a chosen file; "Plan" is 4
        // bytes, hence the size 4 checked below.
        files.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        until(() -> names().contains("crew rota.txt"));
        assertEquals(4, files.adapter.items.get(names().indexOf("crew rota.txt")).getSize());
        // A uri no content provider serves ends in the generic error toast, not a new row.
        files.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("ftp://example.org/x.txt")));
        until(() -> files.getString(R.string.error_message_generic_light).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void folderIsCreatedFileRenamedAndDeleted() throws Exception {
        // The add button opens a sheet whose create_directory item asks for the folder name.
        files.mAddFileFab.performClick();
        NotesTesting.tapSheetItem(files, R.id.create_directory);
        dialog().getInputEditText().setText("Dredging 2025");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Row 0 with id 0, together with the path check below, shows the list moved into the new
        // folder.
        until(() -> !files.adapter.items.isEmpty() && files.adapter.items.get(0).getId() == 0);
        assertEquals("Dredging 2025", files.mCurrentPath.getLast().getFriendlyName());
        // Row 0 leads back up; the refresh then lists the new folder at the top level.
        FilesTesting.tap(files.mRecyclerView, 0);
        files.onRefresh();
        until(() -> names().contains("Dredging 2025"));

        fileMenu("rota.txt", R.id.action_rename);
        // A name with "/" must disable the positive button; idling the main looper lets the text
        // check run first.
        dialog().getInputEditText().setText("a/b");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog().getInputEditText().setText("rota 2024.txt");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> names().contains("rota 2024.txt"));

        fileMenu("Docs", R.id.action_delete);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> !names().contains("Docs"));
        // Deleting Docs also removed its child minutes.txt (73) on the server.
        assertNull(server.table("files").get(73));
    }

    @Test
    public void folderIsSharedByMail() throws Exception {
        fileMenu("Docs", R.id.action_share);
        // The share form takes an email and whether the recipient may upload; the checkbox becomes
        // the share's uploads flag.
        View form = dialog().getCustomView();
        ((EditText) form.findViewById(R.id.email)).setText("bob@example.org");
        ((CheckBox) form.findViewById(R.id.allow_uploads)).setChecked(true);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> files.getString(R.string.message_file_shared).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.table("shares").values().iterator().next().get("uploads").getAsBoolean());
    }

    @Test
    public void fileIsDownloadedThenOpened() throws Exception {
        // A viewer that handles ACTION_VIEW for text/plain, so the open intent after the download
        // has an activity to resolve to.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        shadowOf(files.requireContext().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(files.requireContext().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        tap("rota.txt");
        FileDetailsActivity details = StartFixture.next(files.requireActivity(), FileDetailsActivity.class).get();
        // This only queues a DownloadManager request; the test fetches the file itself with OkHttp
        // and marks the request done.
        details.findViewById(R.id.download_button).performClick();

        DownloadManager manager = (DownloadManager) files.requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        DownloadManager.Request request = shadow.getRequest(0);
        ShadowDownloadManager.ShadowRequest sent = shadowOf(request);
        assertEquals("127.0.0.1", sent.getUri().getHost());
        // The request's first header carries the authorization, replayed so the server returns the
        // file body.
        String auth = sent.getRequestHeaders().get(0).second;
        okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(sent.getUri().toString())
                .header("Authorization", auth).build()).execute();
        java.io.File target = new java.io.File(sent.getDestination().getPath());
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(response.body().bytes());
        }
        // Marking request 0 successful and broadcasting its completion drives the app's receiver;
        // idling delivers the broadcast.
        sent.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The file is opened through the app's FileProvider authority, and its bytes are the
        // seed's text for rota.txt.
        assertEquals("uk.nihe.mobile.file.provider", opened.getData().getAuthority());
        assertEquals("Mon: Alice", new String(java.nio.file.Files.readAllBytes(target.toPath())));

        // from the list's file menu, the finished download is reported (to Analytics, through its own listener)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        List<String> logged = new CopyOnWriteArrayList<>();
        // Records every analytics event name, so the wait below sees the "download" event the
        // list's menu path logs.
        AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication()).registerOnMeasurementEventListener((origin, name, params, time) -> logged.add(name));
        details.finish();
        // This second request has index and id 1, hence the 1L in the broadcast.
        fileMenu("rota.txt", R.id.action_download);
        shadowOf(shadow.getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        files.requireContext().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        until(() -> logged.contains("download"));
    }

    @Test
    public void fileIsSavedOfflineOpenedOfflineAndToggledOff() throws Exception {
        fileMenu("rota.txt", R.id.action_save_offline);
        // Saving offline copies the file under download/files/<id>/<name> in the app's files dir,
        // here id 71.
        java.io.File copy = new java.io.File(files.requireContext().getFilesDir(), "download/files/71/rota.txt");
        until(copy::exists);
        assertTrue(files.adapter.offlineIds.contains(71));

        tap("rota.txt");
        FileDetailsActivity details = StartFixture.next(files.requireActivity(), FileDetailsActivity.class).get();
        // With an offline copy, the details button reads "open" instead of offering a download.
        assertEquals(files.getString(R.string.action_file_open), details.mButtonDownload.getText().toString());

        // The same menu action toggles the saved copy off again.
        fileMenu("rota.txt", R.id.action_save_offline);
        assertFalse(files.adapter.offlineIds.contains(71));
    }

    @Test
    public void detailsOpenFromALinkByIdOrName() throws Exception {
        // A link naming the file by id 71, with the group and organisation as query parameters.
        FileDetailsActivity byId = Robolectric.buildActivity(FileDetailsActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.workspace.example/files/71?group=10&organisation=100"))).setup().get();
        until(() -> "rota.txt".equals(byId.mFileName.getText().toString()));
        byId.onOptionsItemSelected(new RoboMenuItem(R.id.action_comments));
        Intent comments = shadowOf(byId).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen receives the file's id in "extra_file_id".
        assertEquals(71, comments.getIntExtra("extra_file_id", 0));
        // The slug "rota-txt" resolves to the same file by name.
        FileDetailsActivity bySlug = Robolectric.buildActivity(FileDetailsActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.workspace.example/files/rota-txt?group=10&organisation=100"))).setup().get();
        until(() -> "rota.txt".equals(bySlug.mFileName.getText().toString()));
        FileDetailsActivity missing = Robolectric.buildActivity(FileDetailsActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.workspace.example/files/999?group=10&organisation=100"))).setup().get();
        // An id the server does not hold makes the details screen finish.
        until(missing::isFinishing);
    }
}

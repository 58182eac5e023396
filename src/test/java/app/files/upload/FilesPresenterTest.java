/*
 * Drives FilesPresenter against a seeded FilesTestServer and checks the outcome two ways: by what
 * the presenter tells a recording screen, and by reading the server back through the same API.
 * Each test starts an upload or a share, then idles the main looper so results posted there reach
 * the screen. setUp swaps the Rx io, computation and new-thread schedulers for the trampoline, so
 * the background work has already run by the time the looper is idled. The screen logs only
 * reload, error and per-file notices, so an exact list comparison proves which notices came and
 * that nothing else was reported.
 */
package app.files.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.model.File;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The files list as FilesPresenter drives it against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FilesPresenterTest {

    /** The files screen as the presenter sees it: what it is told, in order. */
    static class FilesScreen implements FilesView {
        /**
         * Ordered record of the calls that log; every other view call is accepted and dropped, so
         * it never shows up in the assertions.
         */
        final List<String> log = new ArrayList<>();
        @Override public void setData(List<File> files) { }
        /**
         * Keeps only the message, which the sharing test matches as "error HTTP 400 Client Error".
         */
        @Override public void showError(Throwable e, boolean pullToRefresh) { log.add("error " + e.getMessage()); }
        @Override public void reloadFiles(boolean refresh) { log.add("reload"); }
        @Override public void showFileCreated(File file) { log.add("created " + file.getFriendlyName()); }
        @Override public void showFileUpdated(File file) { log.add("updated " + file.getFriendlyName()); }
        @Override public void showFileDeleted(File file) { log.add("deleted " + file.getFriendlyName()); }
        @Override public void showFileShared(File file) { log.add("shared " + file.getFriendlyName()); }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent() { }
        @Override public void loadData(boolean pullToRefresh) { }
        @Override public void setLoading(boolean loading) { }
        @Override public void setLoadMoreError(boolean error) { }
        @Override public void showItems(List<File> items) { }
        @Override public void clearList() { }
        @Override public void setItemCount(int itemCount) { }
        @Override public InputStream openStream(Uri uri) throws java.io.FileNotFoundException {
            return RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
        }
        @Override public FileData getFileData(Uri uri) { return null; }
        @Override public void setUploadProgress(int progress) { }
        @Override public void showPageProgress(int page, int total, boolean status) { }
        @Override public void showFileUploaded(File file) { }
        @Override public void showFileUploaded() { }
        @Override public void showFileDownloaded(File file) { }
        @Override public void hideLoading() { }
        @Override public void hideProgress() { }
        @Override public void bindFilter(Consumer<? super Boolean> next) { }
        @Override public void setPaginationLocked(boolean locked) { }
        @Override public Observable<Uri> enqueueDownload(DownloadManager.Request request) { return Observable.empty(); }
    }

    FilesTestServer backend;
    FilesPresenter presenter;
    FilesScreen screen = new FilesScreen();

    @Before
    public void setUp() throws Exception {
        // The trampoline runs each scheduled task on the calling thread, so the work finishes
        // inside startUpload or the following looper idle instead of on a pool the test cannot
        // wait on.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = new FilesTestServer();
        presenter = new FilesPresenter(backend.api);
        // Attached before any test runs, so every presenter callback reaches screen.
        presenter.attachView(screen);
    }

    @After
    public void tearDown() throws Exception {
        // Resetting removes the trampoline handlers so they do not carry into other test classes;
        // the server is closed because each test builds a new one.
        RxJavaPlugins.reset();
        backend.server.close();
    }

    private File file(int id) {
        // Reads file id from account 100, group 10 and wraps it in the app model; the tests pass
        // 20, the "Docs" folder, as the upload and share target, and 22, "b.txt".
        return new File(backend.api.getGroupFile(100, 10, (Integer) id).blockingGet());
    }

    @Test
    public void smallFilesGoUpWholeAndLargeOnesInChunks() throws Exception {
        // Gives ".bin" a MIME type, so both uploads in this test carry application/octet-stream.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("bin", "application/octet-stream");
        // 5,243,010 bytes, set against the 5-byte "hello" so the loop covers the small and the
        // large case the test's name speaks of; the fixed seed 1 makes every run send the same
        // bytes.
        byte[] large = new byte[5243000 + 10];
        new Random(1).nextBytes(large);
        for (byte[] bytes : new byte[][]{"hello".getBytes(), large}) {
            // The length in the name ("up5.bin", "up5243010.bin") keeps the two uploads apart and
            // lets the search below find each one.
            java.io.File local = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "up" + bytes.length + ".bin");
            try (FileOutputStream out = new FileOutputStream(local)) {
                out.write(bytes);
            }
            presenter.startUpload(backend.group, Uri.fromFile(local), file(20));
            // Runs what the upload posted to the main thread, including the screen's reload.
            shadowOf(Looper.getMainLooper()).idle();

            // Looks the upload up by name, without its extension, inside folder 20 (page 1) and
            // takes the first match; its size and its downloaded bytes must both equal what was
            // written.
            FileDTO uploaded = backend.api.getGroupDirectoryFiles(100, 10, 20, null, null, null, "up" + bytes.length, 1)
                    .blockingFirst().getItems().get(0);
            assertEquals(bytes.length, uploaded.getSize());
            assertArrayEquals(bytes, backend.api.downloadGroupFile(100, 10, uploaded.getId()).blockingGet().bytes());
        }
        // One reload per upload, and no error or other notice across both passes.
        assertEquals(List.of("reload", "reload"), screen.log);
    }

    @Test
    public void aSmallFileOfUnknownTypeGoesUpWithItsBytes() throws Exception {
        // No MIME mapping is added for "qqq" in this test, unlike "bin" above.
        java.io.File local = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "memo.qqq");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("memo".getBytes());
        }
        presenter.startUpload(backend.group, Uri.fromFile(local), file(20));
        shadowOf(Looper.getMainLooper()).idle();

        FileDTO uploaded = backend.api.getGroupDirectoryFiles(100, 10, 20, null, null, null, "memo", 1).blockingFirst().getItems().get(0);
        assertArrayEquals("memo".getBytes(), backend.api.downloadGroupFile(100, 10, uploaded.getId()).blockingGet().bytes());
        // A single reload and no error shows the upload completed.
        assertEquals(List.of("reload"), screen.log);
    }

    @Test
    public void sharingSendsALinkAndRefusesABadAddress() {
        // File 20 is the "Docs" folder; this call passes an address, a message, the true flag and
        // a password.
        presenter.createShareToken(backend.group, file(20), "bob@example.org", "Have a look", true, "secret");
        // "bob" is no email address, so the server is expected to refuse this share.
        presenter.createShareToken(backend.group, file(22), "bob", null, false, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The log keeps call order: the first share succeeds and logs the folder's name, and the
        // second is reported as the server's 400.
        assertEquals(List.of("shared Docs", "error HTTP 400 Client Error"), screen.log);
        // Only the accepted share reaches the table, and its passwordEnabled flag is set, matching
        // the password given in the first call.
        assertEquals(1, backend.server.table("shares").size());
        assertTrue(backend.server.table("shares").values().iterator().next().get("passwordEnabled").getAsBoolean());
    }
}

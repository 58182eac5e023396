/*
 * Uploads one small JPEG through ImagePreviewPresenter with an empty entry against a
 * FilesTestServer. It checks that the upload fails with HTTP 400 and that no submission row is
 * stored. The io scheduler is replaced by a trampoline so the request runs on the test thread, and
 * one idle of the main looper delivers the results posted there.
 */
package app.crisis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import app.files.upload.FilesTestServer;
import app.files.upload.FilesView;
import app.gallero.preview.ImagePreviewPresenter;
import app.gallero.preview.ImagePreviewView;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A GalleRo submission refused for an empty entry, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrisisAndGalleRoPresenterTest {

    /**
     * Writes only outcomes to its log: errors, completion and uploaded entries, which the test
     * compares in order. The file lookups return null.
     */
    static class GalleRoScreen implements ImagePreviewView {
        final List<String> log = new ArrayList<>();

        @Override public FilesView.FileData getFileData(Uri uri) { return null; }
        @Override public InputStream openStream(Uri uri) { return null; }
        @Override public void showError(Throwable th) { log.add("error " + th.getMessage()); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showUploadComplete() { log.add("complete"); }
        @Override public void showUploadedFiles(List<String> list) { log.add("entries " + list); }
    }

    FilesTestServer backend;

    @Before
    public void setUp() throws Exception {
        // Work scheduled on Schedulers.io() runs on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = new FilesTestServer();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        // Each test gets its own server, which is closed here.
        backend.server.close();
    }

    @Test
    public void galleRoRefusesASubmissionWithoutAnEntry() throws Exception {
        // Robolectric's MIME map starts empty, so jpg is registered for the file's type to
        // resolve.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three arbitrary bytes; the refusal depends on the entry, not on the image.
            out.write(new byte[]{1, 2, 3});
        }
        GalleRoScreen screen = new GalleRoScreen();
        ImagePreviewPresenter presenter = new ImagePreviewPresenter(backend.api);
        presenter.attachView(screen);

        // The empty second argument is the missing entry.
        presenter.uploadFiles(List.of(Uri.fromFile(photo)), "", "purchase");
        shadowOf(Looper.getMainLooper()).idle();

        // The error is the only line, so no completion or entry list was reported.
        assertEquals(List.of("error HTTP 400 Client Error"), screen.log);
        // The refused request left the galleroSubmissions table empty.
        assertEquals(0, backend.server.table("galleroSubmissions").size());
    }
}

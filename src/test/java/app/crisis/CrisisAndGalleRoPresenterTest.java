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

import com.dalvivel.android.data.api.dto.CrisisDto;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

/** The crisis list's pages and a GalleRo submission, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrisisAndGalleRoPresenterTest {

    static class CrisisScreen implements CrisisListView {
        final List<String> names = new ArrayList<>();
        boolean lastPage;

        @Override public void setData(List<CrisisDto> data) { names.clear(); add(data); }
        @Override public void showItems(List<CrisisDto> items) { add(items); }
        void add(List<CrisisDto> items) { for (CrisisDto crisis : items) names.add(crisis.getFriendlyName()); }
        @Override public void setLastPage(boolean isLastPage) { lastPage = isLastPage; }
        @Override public void setLoading(boolean loading) { }
        @Override public void setLoadMoreError(boolean error) { }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent() { }
        @Override public void showError(Throwable e, boolean pullToRefresh) { }
        @Override public void loadData(boolean pullToRefresh) { }
    }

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
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = new FilesTestServer();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        backend.server.close();
    }

    @Test
    public void crisesComeInPagesNewestFirst() {
        for (int k = 1; k <= 12; k++) {
            JsonObject crisis = new JsonObject();
            crisis.addProperty("groupId", 10);
            crisis.addProperty("friendlyName", "Crisis " + k);
            crisis.addProperty("status", "ACTIVE");
            crisis.addProperty("startDate", k * 1000L);
            crisis.add("assigneeIds", new JsonArray());
            backend.server.insert("crises", crisis);
        }
        CrisisScreen screen = new CrisisScreen();
        CrisisListPresenter presenter = new CrisisListPresenter(backend.api);
        presenter.attachView(screen);

        presenter.loadCrises(backend.group, 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, screen.names.size());
        assertEquals("Crisis 12", screen.names.get(0));
        assertEquals(false, screen.lastPage);

        presenter.loadCrises(backend.group, 2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Crisis 2", "Crisis 1"), screen.names.subList(10, 12));
        assertTrue(screen.lastPage);
    }

    @Test
    public void galleRoTakesEntriesTypesAndFilesAndRefusesAnEmptyEntry() throws Exception {
        JsonObject entry = new JsonObject();
        entry.addProperty("groupId", 10);
        entry.addProperty("name", "Invoice 7");
        backend.server.insert("galleroEntries", entry);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        GalleRoScreen screen = new GalleRoScreen();
        ImagePreviewPresenter presenter = new ImagePreviewPresenter(backend.api);
        presenter.attachView(screen);

        presenter.onUploadSuccess(backend.api.getGalleRoRelated("Team").blockingGet());
        presenter.uploadFiles(List.of(Uri.fromFile(photo)), "Invoice 7", "purchase");
        presenter.uploadFiles(List.of(Uri.fromFile(photo)), "", "purchase");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("entries [Invoice 7]", "complete", "error HTTP 400 Client Error"), screen.log);
        JsonObject submission = backend.server.table("galleroSubmissions").values().iterator().next();
        assertEquals("purchase", submission.get("documentType").getAsString());
        assertEquals(3, submission.getAsJsonArray("files").get(0).getAsJsonObject().get("size").getAsInt());
    }
}

/*
 * Contract the files presenter drives, on top of list loading and paging. It supplies the data for
 * picked URIs, opens their streams and queues downloads. In return it receives upload progress,
 * result callbacks and reload requests.
 */
package app.files.upload;

import android.app.DownloadManager;
import android.net.Uri;

import com.dalvivel.android.model.File;

import app.presenter.view.PageView;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public interface FilesView extends MvpLceView<List<File>>, PageView<List<File>> {

    void clearList();

    void setItemCount(int itemCount);

    /**
     * The presenter closes the returned stream once the upload ends, whether it succeeded or not.
     */
    InputStream openStream(Uri uri) throws FileNotFoundException;

    /**
     * Used for content URIs only. Returning null makes fileDtoFromUri return null, and the
     * single-file upload then shows an error.
     */
    FileData getFileData(Uri uri);


    void setUploadProgress(int progress) ;

    /**
     * Chunked uploads pass the percentage as the first argument and 100 as the total.
     */
    void showPageProgress(int page, int total, boolean status);

    void showFileCreated(File file);

    void showFileShared(File file);

    void showFileUpdated(File file);

    void showFileUploaded(File file);

    void showFileUploaded();

    void showFileDownloaded(File file);

    void showFileDeleted(File file);

    void hideLoading();

    void hideProgress();

    void bindFilter(Consumer<? super Boolean> next);

    void setPaginationLocked(boolean locked);

    void reloadFiles(boolean refresh);

    Observable<Uri> enqueueDownload(DownloadManager.Request request);

    /**
     * For file URIs, mimeType is null when the extension is unknown.
     */
    class FileData {
        public final String name;
        public final String mimeType;
        public final long size;

        public FileData(String n, String m, long s) {
            name = n;
            mimeType = m;
            size = s;
        }
    }
}

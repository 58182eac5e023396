package app.files.upload;

import android.app.DownloadManager;
import android.net.Uri;

import com.dalvivel.android.model.File;

import app.presenter.view.PageView;
import f.h.a.c.g.d_2;

import j.b.i0.f_2;
import j.b.r;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * View contract for the file list, driven by FilesPresenter.
 */
public interface FilesView extends d_2<List<File>>, PageView<List<File>> {

    void clearList();

    void setItemCount(int itemCount);

    /**
     * Throwing here ends the upload chain with an error.
     */
    InputStream openStream(Uri uri) throws FileNotFoundException;

    /**
     * Used for content Uris. A null result makes fileDtoFromUri return null.
     */
    FileData getFileData(Uri uri);


    void setUploadProgress(int progress) ;

    void showPageProgress(int page, int total, boolean status);

    void showFileCreated(File file);

    void showFileShared(File file);

    void showFileUpdated();

    void showFileUploaded(File file);

    void showFileDownloaded(File file);

    void showFileDeleted(File file);

    void hideLoading();

    void hideProgress();

    void bindFilter(f_2<? super Boolean> next);

    @Override
    void setRefreshing2(boolean lastPage);

    r<Uri> enqueueDownload(DownloadManager.Request request);

    /**
     * Name, MIME type and byte size read from a Uri. The size decides between a full and a chunked
     * upload.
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

package app.gallero.preview;

import android.net.Uri;

import app.files.upload.FilesView;
import f.h.a.c.e_2;

import java.io.InputStream;
import java.util.List;

public interface ImagePreviewView extends e_2 {
    FilesView.FileData getFileData(Uri uri);

    void hideLoading();

    /**
     * Used for content URIs, whose bytes are read fully before upload.
     */
    InputStream openStream(Uri uri);

    void showError(Throwable th);

    void showLoading();

    void showUploadComplete();

    void showUploadedFiles(List<String> list);
}

/*
 * Callbacks the upload presenter needs from its screen: resolving and opening content URIs,
 * toggling the loading indicator, and reporting upload results or errors.
 */
package app.gallero.preview;

import android.net.Uri;

import app.files.upload.FilesView;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.io.InputStream;
import java.util.List;

public interface ImagePreviewView extends MvpView {
    FilesView.FileData getFileData(Uri uri);

    void hideLoading();

    InputStream openStream(Uri uri);

    void showError(Throwable th);

    void showLoading();

    void showUploadComplete();

    void showUploadedFiles(List<String> list);
}

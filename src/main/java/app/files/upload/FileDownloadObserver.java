/*
 * Listens to the view's download queue: each Uri it emits shows the stored file as downloaded,
 * errors go to showError, and completion does nothing. Unlike the other observers, it never calls
 * hideProgress, and it skips the view when none is attached.
 */
package app.files.upload;

import android.net.Uri;

import com.dalvivel.android.model.File;

import io.reactivex.observers.DisposableObserver;

public class FileDownloadObserver extends DisposableObserver<Uri> {
    public final FilesPresenter presenter;
    public final File file;

    public FileDownloadObserver(FilesPresenter presenter, File file) {
        this.presenter = presenter;
        this.file = file;
    }


    @Override
    public void onNext(Uri uri) {
        if (presenter.isViewAttached()) {
            presenter.getView().showFileDownloaded(file);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
        }
    }

    @Override
    public void onComplete() {
    }
}

/*
 * Finishes removeFile, which turns its delete Completable into a Single of the removed File. On
 * success the view hides progress and shows that file as deleted; on error it hides progress and
 * shows the error.
 */
package app.files.upload;

import com.dalvivel.android.model.File;

import io.reactivex.observers.DisposableSingleObserver;

public class FileRemoveObserver extends DisposableSingleObserver<File> {
    public final FilesPresenter presenter;

    public FileRemoveObserver(FilesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(File file) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideProgress();
            presenter.getView().showFileDeleted(file);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideProgress();
            presenter.getView().showError(e, true);
        }
    }
}

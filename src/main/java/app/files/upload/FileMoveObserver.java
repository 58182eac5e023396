/*
 * Ends a move-style Completable. On completion it hides progress, reports the stored file through
 * showFileUploaded and reloads the list. On error it hides progress and shows the error. Nothing
 * reaches the view once it is detached.
 */
package app.files.upload;

import com.dalvivel.android.model.File;

import io.reactivex.observers.DisposableCompletableObserver;

public class FileMoveObserver extends DisposableCompletableObserver {
    public final FilesPresenter presenter;
    public final File file;

    public FileMoveObserver(FilesPresenter presenter, File file) {
        this.presenter = presenter;
        this.file = file;
    }

    @Override
    public void onComplete() {
        if (presenter.isViewAttached()) {
            presenter.getView().hideProgress();
            presenter.getView().showFileUploaded(file);
            presenter.getView().reloadFiles(true);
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

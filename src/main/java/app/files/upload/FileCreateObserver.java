/*
 * Receives the file or folder created by a Single call, such as the one createDirectory subscribes
 * it to. If a view is attached, it hides progress and shows the created file. Errors hide progress
 * and go to showError.
 */
package app.files.upload;

import com.dalvivel.android.model.File;

import io.reactivex.observers.DisposableSingleObserver;

public class FileCreateObserver extends DisposableSingleObserver<File> {
    public final FilesPresenter presenter;

    public FileCreateObserver(FilesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(File file) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideProgress();
            presenter.getView().showFileCreated(file);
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

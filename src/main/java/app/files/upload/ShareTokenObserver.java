/*
 * Receives the result of createShareToken. When a view is attached, it reports the file given at
 * construction as shared; the returned token itself is not read. Errors go straight to showError
 * without hiding progress.
 */
package app.files.upload;

import com.dalvivel.android.data.api.dto.FileShareTokenDTO;
import com.dalvivel.android.model.File;

import io.reactivex.observers.DisposableSingleObserver;

public class ShareTokenObserver extends DisposableSingleObserver<FileShareTokenDTO> {

    public final FilesPresenter presenter;

    public final File file;

    public ShareTokenObserver(FilesPresenter presenter, File file) {
        this.presenter = presenter;
        this.file = file;
    }

    @Override
    public void onSuccess(FileShareTokenDTO fileShareTokenDTO) {
        if (presenter.isViewAttached()) {
            presenter.getView().showFileShared(file);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
        }
    }

}

package app.file.download;

import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.model.File;

/**
 * Behaves exactly like FileFetchObserver: it shows the FileDTO as a File on success and finishes
 * on error, both only while presenter.isViewAttached() is true.
 */
public class FileFetchCallback extends io.reactivex.observers.DisposableSingleObserver<FileDTO> {
    public final FilePresenter presenter;

    public FileFetchCallback(FilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(FileDTO dto) {
        if (presenter.isViewAttached()) {
            presenter.getView().showFile(new File(dto));
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed fetch closes the view rather than showing an error.
        if (presenter.isViewAttached()) {
            presenter.getView().finish();
        }
    }
}

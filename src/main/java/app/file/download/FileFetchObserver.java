package app.file.download;

import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.model.File;

/**
 * Delivers a fetched file to the presenter's view. The value must be a FileDTO or the cast throws.
 * Nothing reaches the view unless presenter.isViewAttached() is true.
 */
public class FileFetchObserver extends io.reactivex.observers.DisposableSingleObserver<FileDTO> {
    public final FilePresenter presenter;

    public FileFetchObserver(FilePresenter presenter) {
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

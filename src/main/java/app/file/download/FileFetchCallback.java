package app.file.download;

import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.model.File;

/**
 * Behaves exactly like FileFetchObserver: it shows the FileDTO as a File on success and finishes
 * on error, both only while presenter.b() is true.
 */
public class FileFetchCallback extends j.b.l0.e_2 {
    public final FilePresenter presenter;

    public FileFetchCallback(FilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object value) {
        FileDTO dto = (FileDTO) value;
        if (presenter.b()) {
            presenter.a().showFile(new File(dto));
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed fetch closes the view rather than showing an error.
        if (presenter.b()) {
            presenter.a().finish();
        }
    }
}

/*
 * Presenter over a list of File models, with a static helper that turns a page of FileDTO into an
 * Observable emitting that page's items in order.
 */
package app.crisis.dashboard;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.File;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class CrisisFilesPresenter extends BasePresenter<CrisisFilesView, List<File>> {
    public CrisisFilesPresenter(DalvivelApiService api) {
        super(api);
    }

    public static ObservableSource<FileDTO> flattenPage(Page<FileDTO> page) throws Exception {
        return Observable.fromIterable(page.getItems());
    }
}

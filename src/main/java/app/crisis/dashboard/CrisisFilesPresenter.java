package app.crisis.dashboard;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.File;

import app.mvp.presenter.BasePresenter;

import j.b.r;
import j.b.w;

import java.util.List;

public class CrisisFilesPresenter extends BasePresenter<CrisisFilesView, List<File>> {
    public CrisisFilesPresenter(DalvivelApiService api) {
        super(api);
    }

    /**
     * Emits each file of the page one by one, in the order getItems returns them.
     */
    public static w flattenPage(Page<File> page) throws Exception {
        return r.fromIterable(page.getItems());
    }
}

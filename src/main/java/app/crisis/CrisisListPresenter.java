/*
 * Loads one page of crises for a group and hands that page's items to loadData as a single list,
 * updating the view's last-page flag along the way.
 */
package app.crisis;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CrisisDto;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.Group;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class CrisisListPresenter extends BasePresenter<CrisisListView, List<CrisisDto>> {

    public CrisisListPresenter(final DalvivelApiService api) {
        super(api);
    }

    public void loadCrises(Group group, int page, boolean withProgress) {
        // The account id comes from the group's account, and the remaining three query arguments
        // are passed as null.
        Single<List<CrisisDto>> data = api.getCrises(group.getAccount().getId(), group.getId(), page, null, null, null)
                .doOnNext((Page<CrisisDto> dtoPage) -> {
                    if (isViewAttached()) {
                        // The last-page flag is true when the page reports no more items, and it
                        // is set only while a view is attached.
                        getView().setLastPage(!dtoPage.hasMore());
                    }
                })
                .flatMap((Page<CrisisDto> page1) -> Observable.fromIterable(page1.getItems()))
                .toList();
        // The third argument is false for page 1 and true for any later page, such as page 2.
        loadData(data.toObservable(), withProgress, page > 1);
    }
}

/*
 * Loads one page of a group's activity feed and hands it to BasePresenter.loadData as a list of
 * ActivityEntry. Each Page's offset goes to the view, then the page is flattened into its items
 * and each item is wrapped in an ActivityEntry. When the presenter has a subscription and the
 * first page is requested, the Single is wrapped with the trace and group id in n_2 when
 * clearBefore is set, otherwise in o_2.
 */
package app.group.activity;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.ActivityEntry;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Single;

import j.a.n_2;
import j.a.o_2;
import j.a.p;

import java.util.List;

public class GroupActivityPresenter extends BasePresenter<GroupActivityView, List<ActivityEntry>> {

    public GroupActivityPresenter(DalvivelApiService dalvivelApiService) {
        super(dalvivelApiService);
    }

    public void loadActivity(boolean clearBefore, int groupId, String offset) {
        p activityTrace = null;
        if (this.subscription != null) {
            activityTrace = this.subscription.b().a("activity");
        }
        Single<List<ActivityEntry>> single = api.getGroupActivity(groupId, offset)
                .toObservable()
                .doOnNext(page -> {
                    if(isViewAttached()) {
                        getView().showError(page.getOffset());
                    }
                })
                .flatMapIterable(Page::getItems)
                .map(ActivityEntry::new)
                .toList();

        // Later pages, where offset is set, skip both wrappers and go straight to loadData, which
        // is told they append because offset != null.
        if(offset == null && activityTrace != null) {
            if(clearBefore) {
                single = single.compose(new n_2<>(activityTrace, groupId));
            } else {
                single = single.compose(new o_2<>(activityTrace, groupId));
            }
        }

        loadData(single.toObservable(), clearBefore, offset != null);
    }
}

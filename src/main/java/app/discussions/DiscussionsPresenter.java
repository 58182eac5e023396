/*
 * Loads one page of a group's discussions into a DiscussionsView. Each page's items become
 * Discussion objects, and the view learns from each page whether more pages follow. When a
 * subscription is present, the request is wrapped in a transformer keyed by page and group before
 * it goes to loadData.
 */
package app.discussions;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Discussion;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import j.a.n_2;
import j.a.o_2;
import j.a.p;
import io.reactivex.SingleTransformer;

import java.util.List;

public class DiscussionsPresenter extends BasePresenter<DiscussionsView, List<Discussion>> {

    /**
     * @param api API reference
     */
    public DiscussionsPresenter(DalvivelApiService api) {
        super(api);
    }

    public void loadDiscussions(boolean pullToRefresh, int groupId, int page) {
        // Without a subscription, loader stays null, so neither the wait in doOnNext nor the
        // transformer step runs.
        p loader = subscription != null ? subscription.b().a("discussions") : null;
        Single<List<Discussion>> request = api
                .getGroupDiscussions(groupId, page)
                .doOnNext(p -> {
                    if (isViewAttached()) {
                        getView().setEndReached(!p.hasMore());
                    }
                    // Only a pull-to-refresh of page 1 waits here, blocking on loader.a() before
                    // the page's items are emitted.
                    if (loader != null && pullToRefresh && page == 1) {
                        loader.a().blockingAwait();
                    }
                })
                .flatMap(page1 -> Observable.fromIterable(page1.getItems()))
                .map(Discussion::new)
                .toList();
        if (loader != null) {
            SingleTransformer transformer;
            // For page 2 of group 7 the key is "2@7". n_2 is chosen only for a refresh of page 1,
            // and every other load uses o_2.
            if (pullToRefresh && page == 1) {
                transformer = new n_2(loader, page + "@" + groupId);
            } else {
                transformer = new o_2(loader, page + "@" + groupId);
            }
            request = request.compose(transformer);
        }
        // The third argument is true only for pages after the first.
        loadData(request.toObservable(), pullToRefresh, page > 1);
    }

    public void addDiscussion(Discussion discussion) throws Exception {
        if (isViewAttached()) {
            getView().addDiscussion(discussion);
            getView().loadData(true);
        }
    }

    public void onLoadError(Throwable exception) throws Exception {
        if (isViewAttached()) {
            getView().showError(exception, true);
        }
    }
}

package app.mvp.presenter;

import com.dalvivel.android.data.api.DalvivelApiService;

import app.presenter.view.PageView;
import app.schedule.SchedulerProvider;

import f.h.a.c.b_2;
import f.h.a.c.g.d_2;

import j.a.q;
import j.b.l0.f_2;
import j.b.r;

import retrofit2.HttpException;

/**
 * Keeps at most one request per presenter, because each loadData call disposes the previous
 * observer before it subscribes a new one.
 */
public abstract class BasePresenter<V extends d_2<M>, M> extends b_2<V>
        implements f.h.a.c.d_2<V> {

    public final DalvivelApiService api;
    public final SchedulerProvider schedulers;
    public f_2<M> observer;
    public q subscription;

    public BasePresenter(DalvivelApiService api) {
        this.api = api;
        this.schedulers = new SchedulerProvider();
    }

    /**
     * With isLoadMore, the indicator and result go to PageView methods, so a view that is not a
     * PageView shows nothing for a load-more. Otherwise they go to h(refresh) and b(result).
     */
    public void loadData(r<M> observable, boolean refresh, boolean isLoadMore) {
        if (b()) {
            if (isLoadMore) {
                if (a() instanceof PageView) {
                    PageView<M> pageView = (PageView<M>) a();
                    pageView.setLoading(true);
                }
            } else {
                a().h(refresh);
            }
        }
        // Dispose before replacing the observer, so a late result from the previous request cannot
        // reach the view.
        disposeRequest();

        observer = new f_2<M>() {
            @Override
            public void onNext(M result) {
                handleResult(result, isLoadMore);
            }

            @Override
            public void onError(Throwable t) {
                handleError(t, refresh);
            }

            @Override
            public void onComplete() {
                if (BasePresenter.this.b()) {
                    BasePresenter.this.a().L();
                }
                // Clearing here means a later disposeRequest call finds nothing to dispose.
                disposeRequest();
            }
        };

        observable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(observer);

    }

    /**
     * Can be called repeatedly, and when no request is running.
     */
    public void disposeRequest() {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        observer = null;
    }

    public void handleResult(M result, boolean isLoadMore) {
        if (b()) {
            if (isLoadMore) {
                if (a() instanceof PageView) {
                    PageView<M> pageView = (PageView<M>) a();
                    pageView.setLoading(false);
                    pageView.showItems(result);
                }
            } else {
                a().b(result);
            }
        }
    }

    public void handleError(final Throwable t, boolean refresh) {
        if (b()) {
            V view = a();
            view.a(t, refresh);
            if (view instanceof PageView<?>) {
                PageView<M> pageView = (PageView<M>) view;
                pageView.setLoading(false);
                pageView.setLoadMoreError(true);
            }
        }
        disposeRequest();

        if (t instanceof HttpException) {
            final HttpException e = (HttpException) t;
            e.code();
        }
    }

    @Override
    public void a(boolean finishSubscription) {
        if (a != null) {
            a.clear();
            a = null;
        }
        // With true, the running request keeps going after the view reference is cleared.
        if (!finishSubscription) disposeRequest();
    }

}

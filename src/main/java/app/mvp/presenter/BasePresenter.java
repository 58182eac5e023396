/*
 * Base presenter for load-content-error views that keeps at most one request running. loadData
 * shows a loading state, disposes any earlier request, then subscribes a new observer on the io
 * scheduler and delivers on the ui scheduler. Results go to setData, or to the PageView methods
 * for a load-more on a PageView view. The observer field holds the current request and is cleared
 * when it completes, fails, is replaced, or the view detaches without finishSubscription.
 */
package app.mvp.presenter;

import com.dalvivel.android.data.api.DalvivelApiService;

import app.presenter.view.PageView;
import app.schedule.SchedulerProvider;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import j.a.q;

import retrofit2.HttpException;

public abstract class BasePresenter<V extends MvpLceView<M>, M> extends MvpBasePresenter<V>
        implements MvpPresenter<V> {

    public final DalvivelApiService api;
    public final SchedulerProvider schedulers;
    public DisposableObserver<M> observer;
    public q subscription;

    public BasePresenter(DalvivelApiService api) {
        this.api = api;
        this.schedulers = new SchedulerProvider();
    }

    /**
     * With isLoadMore, the indicator and result go to PageView methods, so a view that is not a
     * PageView shows nothing for a load-more. Otherwise they go to showLoading(refresh) and
     * setData(result).
     */
    public void loadData(Observable<M> observable, boolean refresh, boolean isLoadMore) {
        // With no view attached nothing is shown, but the request still starts.
        if (isViewAttached()) {
            if (isLoadMore) {
                if (getView() instanceof PageView) {
                    PageView<M> pageView = (PageView<M>) getView();
                    pageView.setLoading(true);
                }
            } else {
                getView().showLoading(refresh);
            }
        }
        // Disposing before the new observer is created drops the old request's pending callbacks,
        // so a slow earlier response cannot overwrite newer data.
        disposeRequest();

        observer = new DisposableObserver<M>() {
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
                if (BasePresenter.this.isViewAttached()) {
                    BasePresenter.this.getView().showContent();
                }
                // Clearing after showContent leaves disposeRequest nothing to dispose later.
                disposeRequest();
            }
        };

        observable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(observer);

    }

    /**
     * Repeatable: it disposes only a still-live observer and always sets the field to null.
     */
    public void disposeRequest() {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        observer = null;
    }

    public void handleResult(M result, boolean isLoadMore) {
        if (isViewAttached()) {
            if (isLoadMore) {
                if (getView() instanceof PageView) {
                    PageView<M> pageView = (PageView<M>) getView();
                    pageView.setLoading(false);
                    pageView.showItems(result);
                }
            } else {
                getView().setData(result);
            }
        }
    }

    public void handleError(final Throwable t, boolean refresh) {
        if (isViewAttached()) {
            V view = getView();
            // showError runs for every error. A PageView also gets its loading indicator turned
            // off and its load-more error set, even when the failed load was not a load-more.
            view.showError(t, refresh);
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
    public void detachView(boolean finishSubscription) {
        super.detachView(finishSubscription);
        // With finishSubscription true the request keeps running, and callbacks arriving while no
        // view is attached are dropped by the isViewAttached checks.
        if (!finishSubscription) disposeRequest();
    }

}

/*
 * Loads pages of notifications for a list view and reloads the list when a refresh event with
 * position 0 arrives. attachView replaces any earlier refresh subscription and detachView(false)
 * disposes it, so at most one is held. Each page is fetched by offset, and a first page can pass
 * through a cache. The page's offset is reported to the view through showMessage. The page is then
 * converted into Notification models and handed to the inherited loadData.
 */
package app.notification;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.NotificationDTO;
import com.dalvivel.android.data.api.dto.NotificationsPageDTO;
import com.dalvivel.android.model.Notification;

import app.events.RefreshEvents;
import app.mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import j.a.h_2;
import j.a.q;

import java.util.List;

public class NotificationsPresenter extends BasePresenter<NotificationsView, List<Notification>> {
    public Disposable notificationsSubscription;

    public NotificationsPresenter(DalvivelApiService api) {
        super(api);
    }

    @Override
    public void attachView(NotificationsView mvpView) {
        // Subscribes to refresh events; the handle stays in notificationsSubscription until
        // detachView(false) or a later attachView disposes it.
        super.attachView(mvpView);
        final Consumer<Integer> refreshConsumer = new Consumer<Integer>() {
            public void accept(Integer position) {
                // Only position 0 (a push arrived) reloads the list; any other position is
                // ignored.
                if (NotificationsPresenter.this.isViewAttached() && position.intValue() == 0) {
                    NotificationsPresenter.this.getView().loadData(true);
                }
            }
        };
        // Disposing the previous handle keeps repeated attach calls from stacking subscriptions
        // that would reload more than once per event.
        if (this.notificationsSubscription != null) {
            this.notificationsSubscription.dispose();
        }
        this.notificationsSubscription = RefreshEvents.getRefreshSubject().subscribe(refreshConsumer);
    }

    public void loadNotifications(boolean loadMore, String offset) {
        // The inherited subscription field may be null, and then no cache is used.
        q subscription = this.subscription;
        j.a.j_2<NotificationsPageDTO> cache;
        if (subscription != null) {
            // The value found under the key "notifications" is applied below, and only to
            // first-page requests.
            cache = subscription.a().a("notifications");
        } else {
            cache = null;
        }
        // A null offset asks for the first page, and any other offset asks for a later page; that
        // is why loadData gets offset != null.
        Single<NotificationsPageDTO> notifications = api.getNotifications(offset);
        // The first page is served through the cache when one is available
        loadData(
                (offset == null && cache != null
                        ? notifications.compose(loadMore ? new j.a.e_2<>(cache) : new h_2<>(cache))
                        : notifications).toObservable()
                        .doOnNext(new Consumer<NotificationsPageDTO>() {
                            public void accept(NotificationsPageDTO response) {
                                // Each page's offset goes to the view through showMessage, but
                                // only while a view is attached.
                                if (NotificationsPresenter.this.isViewAttached()) {
                                    NotificationsPresenter.this.getView().showMessage(response.getOffset());
                                }
                            }
                        })
                        .map(new Function<NotificationsPageDTO, List<Notification>>() {
                            public List<Notification> apply(final NotificationsPageDTO response) throws Exception {
                                // Drops items with a null message and builds each model with the
                                // page's URLs. For example, three items, one without a message,
                                // give a list of two. blockingGet does not wait on another thread
                                // because the source is an in-memory iterable.
                                return Observable.fromIterable(response.getItems())
                                        .filter(dto -> dto.getMessage() != null)
                                        .map(new Function<NotificationDTO, Notification>() {
                                            public Notification apply(NotificationDTO dto) throws Exception {
                                                return new Notification(dto, response.getUrls());
                                            }
                                        })
                                        .toList()
                                        .blockingGet();
                            }
                        }), loadMore, offset != null);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // When retainInstance is true the refresh subscription is kept; otherwise it is disposed
        // and nulled, so a second detachView(false) does nothing.
        if (!retainInstance) {
            Disposable notificationsSubscription = this.notificationsSubscription;
            if (notificationsSubscription != null) {
                notificationsSubscription.dispose();
                this.notificationsSubscription = null;
            }
        }
    }
}

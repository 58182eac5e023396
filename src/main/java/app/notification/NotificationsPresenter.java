package app.notification;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.NotificationDTO;
import com.dalvivel.android.data.api.dto.NotificationsPageDTO;
import com.dalvivel.android.model.Notification;

import app.events.RefreshEvents;
import app.mvp.presenter.BasePresenter;

import f.h.a.c.e_2;

import j.a.h_2;
import j.a.q;
import j.b.a0;
import j.b.f0.b_2;
import j.b.i0.f_2;
import j.b.i0.n_2;
import j.b.r;

import java.util.List;

public class NotificationsPresenter extends BasePresenter {
    public b_2 notificationsSubscription;

    public NotificationsPresenter(DalvivelApiService api) {
        super(api);
    }

    @Override
    public void a(e_2 mvpView) {
        // Subscribes to refresh events; the handle stays in notificationsSubscription until
        // a(false) disposes it.
        super.a((NotificationsView) mvpView);
        final f_2 refreshConsumer = new f_2<Integer>() {
            public void a(Integer position) {
                // Only position 0 switches the refresh indicator on; any other position is
                // ignored.
                if (NotificationsPresenter.this.b() && position.intValue() == 0) {
                    ((NotificationsView) NotificationsPresenter.this.a()).setRefreshing(true);
                }
            }
        };
        this.notificationsSubscription = RefreshEvents.getRefreshSubject().subscribe(refreshConsumer);
    }

    /**
     * A null offset requests the first page; whether offset is non-null is passed to loadData as
     * its last argument.
     */
    public void loadNotifications(boolean loadMore, String offset) {
        q subscription = this.subscription;
        j.a.j_2 cache;
        if (subscription != null) {
            // The cache key is "notifications"; with no subscription the request goes out
            // uncached.
            cache = subscription.a().a("notifications");
        } else {
            cache = null;
        }
        a0 notifications = api.getNotifications(offset);
        // The first page is served through the cache when one is available
        loadData(
                (offset == null && cache != null
                        ? notifications.a(loadMore ? new j.a.e_2(cache) : new h_2(cache))
                        : notifications).e()
                        .doOnNext(new f_2<NotificationsPageDTO>() {
                            public void a(NotificationsPageDTO response) {
                                if (NotificationsPresenter.this.b()) {
                                    ((NotificationsView) NotificationsPresenter.this.a()).showMessage(response.getOffset());
                                }
                            }
                        })
                        .map(new n_2<NotificationsPageDTO, List<Notification>>() {
                            public List<Notification> a(final NotificationsPageDTO response) throws Exception {
                                // Items without a message are dropped, and each kept item takes
                                // the page's urls; an empty page yields an empty list.
                                return r.fromIterable(response.getItems())
                                        .filter(dto -> dto.getMessage() != null)
                                        .map(new n_2<NotificationDTO, Notification>() {
                                            public Notification a(NotificationDTO dto) throws Exception {
                                                return new Notification(dto, response.getUrls());
                                            }
                                        })
                                        .toList()
                                        .c();
                            }
                        }), loadMore, offset != null);
    }

    @Override
    public void a(boolean retainInstance) {
        super.a(retainInstance);
        // When retainInstance is true the refresh subscription is kept; otherwise it is disposed
        // and nulled, so a second a(false) does nothing.
        if (!retainInstance) {
            b_2 notificationsSubscription = this.notificationsSubscription;
            if (notificationsSubscription != null) {
                notificationsSubscription.dispose();
                this.notificationsSubscription = null;
            }
        }
    }
}

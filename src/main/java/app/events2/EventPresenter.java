/*
 * Loads a group calendar event into an EventView, either by numeric id or by string key. The id
 * path returns a stored Event when one is found and otherwise fetches it. The key path always
 * fetches, shows the event as soon as it arrives, and after a normal load starts a refresh load.
 * With a subscription, both paths wrap the request in n_2 for a refresh or o_2 otherwise, keyed as
 * id or key, "@", group id.
 */
package app.events2;

import b.w.u;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.model.Event;

import app.mvp.presenter.BasePresenter;

import io.realm.RealmQuery;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import j.a.n_2;
import j.a.o_2;
import j.a.p;
import app.model.realm.s;

public class EventPresenter extends BasePresenter<EventView, Event> {

    /**
     * @param api API reference
     */
    public EventPresenter(DalvivelApiService api) {
        super(api);
    }

    public void loadEventById(boolean pullToRefresh, int groupId, int eventId) {
        s realm = u.b();
        realm.a();
        RealmQuery query = new RealmQuery<>(realm, Event.class);
        query.a("id", Integer.valueOf(eventId));
        Event event = (Event) query.b();
        // A stored event is set on the view directly, so pullToRefresh is ignored and loadData is
        // not called in that case.
        if (event != null) {
            getView().setData(event);
        } else {
            Single<Event> request = api
                    .getGroupCalendarEvent(groupId, eventId)
                    .map((Function<EventDTO, Event>) Event::new);
            if (subscription != null) {
                p loader = subscription.b().a("event");
                SingleTransformer transformer;
                if (pullToRefresh) {
                    transformer = new n_2(loader, eventId + "@" + groupId);
                } else {
                    transformer = new o_2(loader, eventId + "@" + groupId);
                }
                request = request.compose(transformer);
            }
            loadData(request.toObservable(), pullToRefresh, false);
        }
    }

    public void loadEventByKey(boolean pullToRefresh, int groupId, String eventKey) {
        Single<Event> request = api
                .getGroupCalendarEvent(groupId, eventKey)
                .map((Function<EventDTO, Event>) Event::new)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((Consumer<Event>) event -> {
                    if (isViewAttached()) {
                        getView().showEvent(event);
                    }
                });
        if (subscription != null) {
            p loader = subscription.b().a("event");
            SingleTransformer transformer;
            if (pullToRefresh) {
                transformer = new n_2(loader, eventKey + "@" + groupId);
            } else {
                transformer = new o_2(loader, eventKey + "@" + groupId);
            }
            request = request.compose(transformer);
            // Only a non-refresh load with a subscription chains a second call with pullToRefresh
            // true. That call takes the refresh branch, so it does not chain again.
            if (!pullToRefresh) {
                request = request.doOnSuccess((Consumer<Event>) event -> loadEventByKey(true, groupId, eventKey));
            }
        }
        loadData(request.toObservable(), pullToRefresh, false);
    }
}

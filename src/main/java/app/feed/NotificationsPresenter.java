/*
 * Presenter for a view that shows a group, the current user, an unread notification count and
 * requests. attachView listens to RefreshEvents so that each emitted group id triggers
 * refreshUnreadCount, which replaces any running unread-count request; detachView without
 * finishSubscription disposes both. loadGroup and loadGroupDetails zip a group with the current
 * user, subscribe on the io scheduler and deliver on the ui scheduler. buildRequest pairs a
 * request with the API object its context key points to, and the other callbacks reach the view
 * only while it is attached.
 */
package app.feed;

import android.annotation.SuppressLint;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.ContextKeyDTO;
import com.dalvivel.android.data.api.dto.GroupDTO;
import com.dalvivel.android.data.api.dto.NotificationsPageDTO;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;

import app.events.RefreshEvents;
import app.schedule.SchedulerProvider;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import j.a.h_2;
import j.a.o_2;
import j.a.q;

import java.util.List;

public class NotificationsPresenter extends MvpBasePresenter<NotificationsView> {

    public DalvivelApiService api;
    public SchedulerProvider schedulers;
    /**
     * Listener on RefreshEvents; it is replaced in attachView and cleared on a detach without
     * finishSubscription.
     */
    public Disposable unreadSubscription;
    /**
     * The unread-count request in flight, or null; only one is kept because each refresh disposes
     * the previous one.
     */
    public DisposableObserver<NotificationsPageDTO> unreadObserver;

    /**
     * Optional; when null, both load methods use the plain API singles without composing.
     */
    public q requestTagger;

    public NotificationsPresenter(DalvivelApiService api) {
        this.api = api;
        this.schedulers = new SchedulerProvider();
    }

    @Override
    public void attachView(NotificationsView view) {
        super.attachView(view);
        // The emitted group id is ignored: any refresh event reloads the unread count.
        final Consumer<Integer> consumer = i -> refreshUnreadCount();
        // Disposing the earlier listener first keeps a repeated attach from leaving two
        // subscriptions that would each trigger a reload.
        if (unreadSubscription != null) {
            unreadSubscription.dispose();
        }
        unreadSubscription = RefreshEvents.getRefreshSubject().subscribe(consumer);
    }

    @Override
    public void detachView(boolean finishSubscription) {
        super.detachView(finishSubscription);
        // With finishSubscription true nothing is disposed, so the refresh listener and any unread
        // request keep running; the next attachView still replaces the listener.
        if (!finishSubscription) {
            disposeUnread();
            if (unreadSubscription != null) {
                unreadSubscription.dispose();
                unreadSubscription = null;
            }
        }
    }

    /**
     * Can be called repeatedly, including from the observer's own terminal callbacks: it disposes
     * a still-live observer and clears the field either way.
     */
    public final void disposeUnread() {
        if (unreadObserver != null && !unreadObserver.isDisposed()) {
            unreadObserver.dispose();
        }
        unreadObserver = null;
    }

    @SuppressLint("CheckResult")
    public void loadGroup(int groupId) {
        getView().showLoading();

        Single<Group> groupSingle = api.getGroup(groupId).map(Group::new);
        Single<User> userSingle = api.getCurrentUser().map(User::new);
        if (requestTagger != null) {
            j.a.j_2.a_2 userTagBuilder = requestTagger.a();
            userTagBuilder.c = false;
            userSingle = userSingle.compose(new h_2<>(userTagBuilder.a("user")));
            groupSingle = groupSingle.compose(new o_2<>(requestTagger.b().a("group"), groupId));
        }

        // zip waits for both the group and the user; if either fails, the error callback runs once
        // and neither is shown.
        Single.zip(groupSingle, userSingle, (group, user) -> new GroupUser(group, user))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(temp -> {
                    // Results arriving after the view detached are dropped, including the
                    // hideLoading call.
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showGroup(temp.group);
                        getView().showUser(temp.user);
                    }
                }, t -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showError(t, false);
                    }
                });

    }

    /**
     * With a groupHint the group is used as given; without one, the first group from api.getGroups
     * is fetched in full and given its account's custom names. refresh picks which transformer
     * wraps the user request, suppresses showGroup and is passed to showError.
     */
    public void loadGroupDetails(Group groupHint, boolean refresh) {
        Single<Group> groupSingle;
        if (groupHint != null) {
            groupSingle = Single.just(groupHint);
        } else {
            // An empty group list makes firstElement complete empty, and toSingle then fails with
            // NoSuchElementException, which reaches showError.
            groupSingle = api.getGroups().flatMap(Observable::fromIterable).firstElement().toSingle()
                    .flatMap((GroupDTO s) -> {
                        return api.getGroup(s.getId());
                    }).map(Group::new)
                    .map(s -> {
                        // blockingGet holds the thread delivering the group until the custom names
                        // arrive; a failure there throws inside map and becomes the zip's error.
                        s.setCustomNames(api.getAccountCustom(s.getAccount().getId()).blockingGet());
                        return s;
                    });
        }
        Single<User> userSingle = api.getCurrentUser().map(User::new);
        if (requestTagger != null) {
            j.a.j_2.a_2 userTagBuilder = requestTagger.a();
            userTagBuilder.c = false;
            j.a.j_2 userTag = userTagBuilder.a("user");
            userSingle = userSingle.compose(refresh ? new j.a.e_2<>(userTag) : new h_2<>(userTag));
        }

        Single.zip(groupSingle, userSingle, (group, user) -> new GroupUser(group, user))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(temp -> {
                    if (isViewAttached()) {
                        // On refresh only the user is updated and the group shown earlier stays.
                        if (!refresh) {
                            getView().showGroup(temp.group);
                        }
                        getView().showUser(temp.user);
                    }
                }, t -> {
                    if (isViewAttached()) {
                        getView().showError(t, refresh);
                    }
                });
    }

    public void refreshUnreadCount() {
        // Disposing the previous request first means a burst of refresh events lets only the
        // latest result reach setUnreadCount.
        disposeUnread();
        unreadObserver = new NotificationsSubscriber();

        final Observable<NotificationsPageDTO> observable = api.getNotificationsUnreadCount();

        observable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(unreadObserver);
    }

    /**
     * Its signature matches Consumer<Throwable>, so it can serve as an error callback by method
     * reference; errors are reported as refresh failures.
     */
    public void handleLoadError(Throwable t) throws Exception {
        if (isViewAttached()) {
            getView().showError(t, true);
        }
    }

    /**
     * Writes each page's new count to the view and clears itself from unreadObserver on completion
     * or error; an error is not shown to the view.
     */
    public class NotificationsSubscriber extends DisposableObserver<NotificationsPageDTO> {

        @Override
        public void onComplete() {
            disposeUnread();
        }

        @Override
        public void onError(Throwable t) {
            disposeUnread();
        }

        @Override
        public void onNext(NotificationsPageDTO result) {
            if (NotificationsPresenter.this.isViewAttached()) {
                NotificationsPresenter.this.getView().setUnreadCount(result.getNewCount());
            }
        }
    }

    /**
     * Looks up the object named by the request's context key: a file (using the group's account id
     * and group id), a calendar event or a task (using the group id). Any other object type gets
     * an empty string as its context. The result is a one-item stream of the same request with
     * that object attached, or an error if the lookup fails.
     */
    public ObservableSource<RequestDTO> buildRequest(Group group, RequestDTO request) throws Exception {
        Observable<?> contentSource;
        ContextKeyDTO contextKey = request.getContextKey();
        switch (contextKey.getObjectType()) {
            case "com.rabbitsoft.dalvivel.domain.FileRecord":
                contentSource = api.getGroupFile(group.getAccount().getId(), group.getId(),
                        contextKey.getObjectId()
                ).toObservable();
                break;
            case "com.rabbitsoft.dalvivel.domain.Event":
                contentSource = api.getGroupCalendarEvent(group.getId(),
                        contextKey.getObjectId()
                ).toObservable();
                break;
            case "com.rabbitsoft.dalvivel.domain.Task":
                contentSource = api.getGroupTask(group.getId(),
                        contextKey.getObjectId()
                ).toObservable();
                break;
            default:
                contentSource = Observable.just("");
                break;
        }
        // zip pairs the request with the first item of contentSource through ContextAttacher,
        // which mutates and returns the same RequestDTO instance.
        return Observable.zip(Observable.just(request), contentSource, ContextAttacher.instance);
    }

    /**
     * The list is passed to showRequests as is, including when it is empty.
     */
    public void onRequestsLoaded(List<RequestDTO> requests) throws Exception {
        if (isViewAttached()) {
            getView().showRequests(requests);
        }
    }

    /**
     * Reported the same way as handleLoadError: a refresh error on an attached view.
     */
    public void onRequestError(Throwable t) throws Exception {
        if (isViewAttached()) {
            getView().showError(t, true);
        }
    }

    /**
     * Immutable pair carrying the zipped group and user to the subscriber.
     */
    public static final class GroupUser {

        public final Group group;
        public final User user;

        public GroupUser(Group group, User user) {
            this.group = group;
            this.user = user;
        }
    }

}

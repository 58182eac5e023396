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

import f.h.a.c.b_2;

import j.a.h_2;
import j.a.o_2;
import j.a.q;
import j.b.a0;
import j.b.l0.f_2;
import j.b.r;
import j.b.w;

import java.util.List;

/**
 * Holds a refresh-event subscription while a view is attached, and at most one unread-count
 * request at a time.
 */
public class NotificationsPresenter extends b_2<NotificationsView> {

    public DalvivelApiService api;
    public SchedulerProvider schedulers;
    public j.b.f0.b_2 unreadSubscription;
    public f_2<NotificationsPageDTO> unreadObserver;

    public q requestTagger;

    public NotificationsPresenter(DalvivelApiService api) {
        this.api = api;
        this.schedulers = new SchedulerProvider();
    }

    @Override
    public void a(NotificationsView view) {
        super.a(view);
        // Every refresh event reloads the unread count, whatever group id it carries.
        final j.b.i0.f_2<Integer> consumer = i -> refreshUnreadCount();
        unreadSubscription = RefreshEvents.getRefreshSubject().subscribe(consumer);
    }

    @Override
    public void a(boolean finishSubscription) {
        if (a != null) {
            a.clear();
            a = null;
        }
        // With true, the refresh subscription and any unread request survive the view reference
        // being cleared.
        if (!finishSubscription) {
            disposeUnread();
            if (unreadSubscription != null) {
                unreadSubscription.dispose();
                unreadSubscription = null;
            }
        }
    }

    public final void disposeUnread() {
        if (unreadObserver != null && !unreadObserver.isDisposed()) {
            unreadObserver.dispose();
        }
        unreadObserver = null;
    }

    @SuppressLint("CheckResult")
    public void loadGroup(int groupId) {
        a().showLoading();

        a0<Group> groupSingle = api.getGroup(groupId).b(Group::new);
        a0<User> userSingle = api.getCurrentUser().b(User::new);
        if (requestTagger != null) {
            j.a.j_2.a_2 userTagBuilder = requestTagger.a();
            userTagBuilder.c = false;
            userSingle = userSingle.a(new h_2(userTagBuilder.a("user")));
            groupSingle = groupSingle.a(new o_2(requestTagger.b().a("group"), groupId));
        }

        // zip calls the success handler only when both the group and the user succeed. A failure
        // in either one goes to showError instead.
        a0.a(groupSingle, userSingle, (group, user) -> new GroupUser(group, user))
                .b(schedulers.io())
                .a(schedulers.ui())
                .a(temp -> {
                    if (b()) {
                        a().hideLoading();
                        a().showGroup(temp.group);
                        a().showUser(temp.user);
                    }
                }, t -> {
                    if (b()) {
                        a().hideLoading();
                        a().showError(t, false);
                    }
                });

    }

    /**
     * A non-null groupHint is used as given. With null, the first group from getGroups is fetched
     * again by id and given its account's custom names.
     */
    public void loadGroupDetails(Group groupHint, boolean refresh) {
        a0<Group> groupSingle;
        if (groupHint != null) {
            groupSingle = a0.a(groupHint);
        } else {
            groupSingle = new j.b.j0.e.c.c_2<>(api.getGroups().flatMap(r::fromIterable).firstElement(), null)
                    .a((GroupDTO s) -> {
                        return api.getGroup(s.getId());
                    }).b(Group::new)
                    .b(s -> {
                        s.setCustomNames(api.getAccountCustom(s.getAccount().getId()).c());
                        return s;
                    });
        }
        a0<User> userSingle = api.getCurrentUser().b(User::new);
        if (requestTagger != null) {
            j.a.j_2.a_2 userTagBuilder = requestTagger.a();
            userTagBuilder.c = false;
            j.a.j_2 userTag = userTagBuilder.a("user");
            userSingle = userSingle.a(refresh ? new j.a.e_2(userTag) : new h_2(userTag));
        }

        a0.a(groupSingle, userSingle, (group, user) -> new GroupUser(group, user))
                .b(schedulers.io())
                .a(schedulers.ui())
                .a(temp -> {
                    if (b()) {
                        // On refresh the group is not shown again; only the user view is updated.
                        if (!refresh) {
                            a().showGroup(temp.group);
                        }
                        a().showUser(temp.user);
                    }
                }, t -> {
                    if (b()) {
                        a().showError(t, refresh);
                    }
                });
    }

    /**
     * Cancels any unread request still in flight, so only the latest result reaches
     * setUnreadCount.
     */
    public void refreshUnreadCount() {
        disposeUnread();
        unreadObserver = new NotificationsSubscriber();

        final r<NotificationsPageDTO> observable = api.getNotificationsUnreadCount();

        observable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(unreadObserver);
    }

    public void handleLoadError(Throwable t) throws Exception {
        if (b()) {
            a().showError(t, true);
        }
    }

    /**
     * Clears unreadObserver on completion or error. Errors are not shown to the view.
     */
    public class NotificationsSubscriber extends f_2<NotificationsPageDTO> {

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
            if (NotificationsPresenter.this.b()) {
                NotificationsPresenter.this.a().setUnreadCount(result.getNewCount());
            }
        }
    }

    /**
     * Pairs the request with the object its context key names. For example, a Task key fetches
     * getGroupTask(group id, object id). Unknown object types get an empty string as context.
     */
    public w buildRequest(Group group, RequestDTO request) throws Exception {
        r<?> contentSource;
        ContextKeyDTO contextKey = request.getContextKey();
        switch (contextKey.getObjectType()) {
            case "com.rabbitsoft.dalvivel.domain.FileRecord":
                contentSource = api.getGroupFile(group.getAccount().getId(), group.getId(),
                        contextKey.getObjectId()
                ).e();
                break;
            case "com.rabbitsoft.dalvivel.domain.Event":
                contentSource = api.getGroupCalendarEvent(group.getId(),
                        contextKey.getObjectId()
                ).e();
                break;
            case "com.rabbitsoft.dalvivel.domain.Task":
                contentSource = api.getGroupTask(group.getId(),
                        contextKey.getObjectId()
                ).e();
                break;
            default:
                contentSource = r.just("");
                break;
        }
        // If contentSource completes without emitting, zip emits nothing for this request.
        return r.zip(r.just(request), contentSource, ContextAttacher.instance);
    }

    public void onRequestsLoaded(List<RequestDTO> requests) throws Exception {
        if (b()) {
            a().showRequests(requests);
        }
    }

    public void onRequestError(Throwable t) throws Exception {
        if (b()) {
            a().showError(t, true);
        }
    }

    /**
     * Lets zip return the group and the user as a single value.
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

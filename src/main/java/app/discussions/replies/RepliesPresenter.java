/*
 * Loads one discussion with its replies into a RepliesView, and loads the group's members as
 * mention suggestions. A discussion can be fetched by id or by name. Its replies come from a
 * second, blocking API call made inside the first request's map step, so the view receives a
 * single Discussion with replies already set. Loading by id first looks for a stored copy and
 * shows it without any network call.
 */
package app.discussions.replies;

import android.util.Log;

import b.w.u;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.Discussion;
import com.dalvivel.android.model.DiscussionReply;

import app.mvp.presenter.BasePresenter;

import com.hendraanggrian.appcompat.socialview.Mention;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.RealmQuery;

import j.a.n_2;
import j.a.o_2;
import j.a.p;

import java.util.List;

public class RepliesPresenter extends BasePresenter<RepliesView, Discussion> {

    /**
     * @param api API reference
     */
    public RepliesPresenter(DalvivelApiService api) {
        super(api);
    }

    /**
     * Blocks the calling thread in blockingGet until the reply list arrives, then sets it on the
     * passed discussion and returns that same object. An API error is thrown to the caller, which
     * inside a map step fails the surrounding request.
     */
    public Discussion loadReplies(int groupId, Discussion discussion) throws Exception {
        List<DiscussionReply> items = api
                .getGroupDiscussionReplies(groupId, discussion.getId())
                .flatMap(Observable::fromIterable)
                .map(DiscussionReply::new)
                .toList()
                .blockingGet();
        discussion.setReplies(items);
        return discussion;
    }

    /**
     * The discussion with its replies: the copy saved offline if there is one. Else the first load
     * may come from the cache; a refresh asks the server and replaces the cached copy.
     */
    public void loadDiscussion(int groupId, int discussionId, boolean pullToRefresh) {
        // a discussion saved offline is read from Realm with its stored replies, as a note is
        Discussion stored = new RealmQuery<>(u.b(), Discussion.class).a("id", discussionId).b();
        // When a stored copy exists the method returns early, with no request, no transformer and
        // no loadData call.
        if (stored != null) {
            stored.setReplies(new RealmQuery<>(u.b(), DiscussionReply.class).a("discussionId", discussionId).a());
            getView().setData(stored);
            getView().showContent();
            return;
        }
        Single<Discussion> request = api.getGroupDiscussion(groupId, discussionId)
                .map(Discussion::new)
                .map(discussion -> loadReplies(groupId, discussion));
        // Without a subscription the request goes straight to loadData. Otherwise a refresh uses
        // n_2 and a normal load uses o_2, both keyed as discussionId@groupId, e.g. "15@7".
        if (subscription != null) {
            p loader = subscription.b().a("discussion");
            request = request.compose(pullToRefresh ? new n_2<>(loader, discussionId + "@" + groupId)
                    : new o_2<>(loader, discussionId + "@" + groupId));
        }
        loadData(request.toObservable(), pullToRefresh, false);
    }

    /** The discussion found by its name, with its replies. */
    public void loadDiscussion(int groupId, String discussionName, boolean pullToRefresh) {
        // Unlike the id overload, this checks no stored copy and applies no transformer, whatever
        // pullToRefresh is.
        loadData(api.getGroupDiscussion(groupId, discussionName)
                .map(Discussion::new)
                .map(discussion -> loadReplies(groupId, discussion))
                .toObservable(), pullToRefresh, false);
    }

    /** The group's other members, offered after '@' in the reply box. */
    public void loadMentions(int groupId) {
        // Fetched on the io scheduler and delivered on the ui scheduler. The result goes to
        // onMentionsLoaded rather than loadData, and a failure is only logged.
        api.getGroupMembers(groupId, false)
                .flatMapIterable(list -> list)
                .map(RepliesPresenter::toMention)
                .toList()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(this::onMentionsLoaded, RepliesPresenter::logMentionsError);
    }

    public void onError(Throwable exception) throws Exception {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showError(exception, true);
        }
    }

    public void onRepliesLoaded() throws Exception {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().loadData(true);
            getView().notifyRepliesChanged();
        }
    }

    public void onMentionsLoaded(List<Mention> items) throws Exception {
        if (isViewAttached()) {
            getView().showMentions(items);
        }
    }

    public static void logMentionsError(Throwable exception) throws Exception {
        Log.e("f.c.a.i.j0.u.l", "Failed to load mentions", exception);
    }

    public static Mention toMention(UserDTO user) throws Exception {
        // The third Mention argument is null when the user has no logo; otherwise it is whatever
        // u.c returns for the user id.
        return new Mention(user.getUsername(), user.getName(), user.hasLogo() ? u.c(user.getId()) : null);
    }

    /**
     * Mutates and returns the same discussion, and the raw List's element type is not checked.
     */
    public static Discussion attachReplies(Discussion discussion, List list) throws Exception {
        discussion.setReplies(list);
        return discussion;
    }

    public static Iterable asIterable(List list) throws Exception {
        return list;
    }
}

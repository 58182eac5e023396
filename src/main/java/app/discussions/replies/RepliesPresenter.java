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

import java.util.List;

public class RepliesPresenter extends BasePresenter<RepliesView, Discussion> {

    /**
     * @param api API reference
     */
    public RepliesPresenter(DalvivelApiService api) {
        super(api);
    }

    /**
     * Fetches all replies into a list, sets them on the given discussion and returns that same
     * mutated object.
     */
    public Discussion loadReplies(int groupId, Discussion discussion) throws Exception {
        List<DiscussionReply> items = api
                .getGroupDiscussionReplies(groupId, discussion.getId())
                .flatMap(Observable::fromIterable)
                .map(DiscussionReply::new)
                .toList()
                .c();
        discussion.setReplies(items);
        return discussion;
    }

    public void onError(Throwable exception) throws Exception {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().a(exception, true);
        }
    }

    /**
     * Progress is hidden before the content is refreshed. Nothing happens once the view has
     * detached.
     */
    public void onRepliesLoaded() throws Exception {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().i(true);
            getView().notifyRepliesChanged();
        }
    }

    public void onMentionsLoaded(List<Mention> items) throws Exception {
        if (isViewAttached()) {
            getView().showMentions(items);
        }
    }

    /**
     * This is static so it can act as an error callback. A failed mention load is only logged
     * here.
     */
    public static void logMentionsError(Throwable exception) throws Exception {
        Log.e("f.c.a.i.j0.u.l", "Failed to load mentions", exception);
    }

    public static Mention toMention(UserDTO user) throws Exception {
        // The avatar argument is null when the user has no logo.
        return new Mention(user.getUsername(), user.getName(), user.hasLogo() ? u.c(user.getId()) : null);
    }

    /**
     * Mutates and returns the same discussion. The raw list is not type-checked.
     */
    public static Discussion attachReplies(Discussion discussion, List list) throws Exception {
        discussion.setReplies(list);
        return discussion;
    }

    public static Iterable asIterable(List list) throws Exception {
        return list;
    }
}

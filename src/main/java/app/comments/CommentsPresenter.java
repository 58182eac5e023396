/*
 * Loads and posts comments for one target, with subclasses choosing the endpoints and the target
 * key. A subclass's loadComments sets its key and calls loadMentions, which turns each CommentDTO
 * into a Comment, optionally applies a transformer chosen by pullToRefresh, and hands the list to
 * loadData. A subclass's postComment builds the request and calls submitComment, which asks the
 * view to reload on success.
 */
package app.comments;

import android.util.Log;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CommentDTO;
import com.dalvivel.android.model.Comment;

import app.mvp.presenter.BasePresenter;

import j.a.n_2;
import j.a.o_2;
import j.a.p;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class CommentsPresenter extends
        BasePresenter<CommentsView, List<Comment>> {

    public CommentsPresenter(final DalvivelApiService api) {
        super(api);
    }

    public abstract void loadComments(boolean pullToRefresh, int groupId, int targetId);
    public abstract String getTargetKey();

    public abstract void loadComments(boolean pullToRefresh, int groupId, String targetName);

    public void loadMentions(Observable<List<CommentDTO>> api, boolean pullToRefresh) {
        getView().clearInput();
        getView().showProgress();
        // Flattens the received list, maps each CommentDTO through the Comment constructor and
        // gathers the results into one Single list; an empty response gives an empty list.
        Single<List<Comment>> data = api
                .flatMapIterable(CommentsIterableFunction.INSTANCE)
                .map((Function<CommentDTO, Comment>) Comment::new)
                .toList();
        // Without a subscription the list reaches loadData with no transformer applied.
        if (subscription != null) {
            // Route the result through the "comments" provider, keyed by the current target
            p comments = subscription.b().a("comments");
            SingleTransformer cacheTransformer;
            // Both transformers are built from the same provider and from getTargetKey, so the
            // subclass must have updated its key before this point.
            if (pullToRefresh) {
                cacheTransformer = new n_2(comments, getTargetKey());
            } else {
                cacheTransformer = new o_2(comments, getTargetKey());
            }
            data = data.compose(cacheTransformer);
        }
        loadData(data.toObservable(), pullToRefresh, false);
    }

    public void onMentionsLoaded(final List users) throws Exception {
        if (isViewAttached()) {
            getView().showMentions(users);
        }
    }

    public static void onMentionsError(final Throwable exception) throws
            Exception {
        Log.e("f.c.a.i.g0.j", "Failed to load mentions", exception);
    }

    public abstract void postComment(int groupId,
                                  int targetId,
                                  String input,
                                  Comment replyTo,
                                  String mentions);
    public abstract void postComment(int groupId, String targetName, String collect, Comment replyTo, String collect1);

    public void submitComment(Single<CommentDTO> api) {
        // The request runs on the IO scheduler and its result is delivered on the Android main
        // thread, where the view calls are made.
        api.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<CommentDTO>() {

                    @Override
                    public void onSuccess(CommentDTO ignored) {
                        // The returned DTO is discarded and the view reloads with pullToRefresh
                        // true, so the new comment appears through a fresh load.
                        if (isViewAttached()) {
                            getView().loadData(true);
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // Both callbacks check isViewAttached because the view may detach before
                        // the request completes.
                        if (isViewAttached()) {
                            getView().showError(exception, true);
                            getView().hideProgress();
                        }
                    }
                });
    }

    /**
     * Both helpers return the given list unchanged.
     */
    public static Iterable usersAsIterable(List users) throws Exception {
        return users;
    }

    public static Iterable commentsAsIterable(List comments) throws Exception {
        return comments;
    }
}

/*
 * Singleton RxJava Function that casts its input to a List and returns that same list, so
 * flatMapIterable in CommentsPresenter can emit each comment separately.
 */
package app.comments;

import io.reactivex.functions.Function;

import java.util.List;

public final class CommentsIterableFunction implements Function {

    public static final app.comments.CommentsIterableFunction INSTANCE = new app.comments.CommentsIterableFunction();

    private CommentsIterableFunction() {
    }

    @Override
    public final Object apply(Object it) throws Exception {
        List comments = (List) it;
        CommentsPresenter.commentsAsIterable(comments);
        return comments;
    }
}

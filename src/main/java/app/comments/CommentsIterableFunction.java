package app.comments;

import j.b.i0.n_2;

import java.util.List;

/**
 * Stateless. Returns the received object unchanged, cast to List. A non-list input throws
 * ClassCastException.
 */
public final class CommentsIterableFunction implements n_2 {

    public static final app.comments.CommentsIterableFunction INSTANCE = new app.comments.CommentsIterableFunction();

    private CommentsIterableFunction() {
    }

    @Override
    public final Object a(Object it) throws Exception {
        List comments = (List) it;
        CommentsPresenter.commentsAsIterable(comments);
        return comments;
    }
}

package app.comments;

import j.b.i0.n_2;

import java.util.List;

/**
 * Stateless. Returns the received user list unchanged, cast to List. A non-list input throws
 * ClassCastException.
 */
public final class UsersIterableFunction implements n_2 {

    public static final app.comments.UsersIterableFunction INSTANCE = new app.comments.UsersIterableFunction();

    private UsersIterableFunction() {
    }

    @Override
    public final Object a(Object it) throws Exception {
        List users = (List) it;
        CommentsPresenter.usersAsIterable(users);
        return users;
    }
}

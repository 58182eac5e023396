/*
 * Singleton RxJava Function that casts its input to a List and returns that same list unchanged; a
 * non-List input throws ClassCastException.
 */
package app.comments;

import io.reactivex.functions.Function;

import java.util.List;

public final class UsersIterableFunction implements Function {

    public static final app.comments.UsersIterableFunction INSTANCE = new app.comments.UsersIterableFunction();

    private UsersIterableFunction() {
    }

    @Override
    public final Object apply(Object it) throws Exception {
        List users = (List) it;
        CommentsPresenter.usersAsIterable(users);
        return users;
    }
}

/*
 * Stateless singleton Function that returns its input List itself as an Iterable, with the
 * RepliesPresenter.asIterable call's result not used.
 */
package app.discussions.replies;

import io.reactivex.functions.Function;

import java.util.List;

public final class RepliesIdentityMapper implements Function<List, Iterable> {
    public static final RepliesIdentityMapper INSTANCE = new RepliesIdentityMapper();

    private RepliesIdentityMapper() {
    }

    @Override
    public final Iterable apply(List it) throws Exception {
        RepliesPresenter.asIterable(it);
        return it;
    }
}

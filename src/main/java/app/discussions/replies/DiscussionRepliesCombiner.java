/*
 * Stateless singleton BiFunction that stores the given list as the discussion's replies through
 * RepliesPresenter.attachReplies and returns the same Discussion instance, so it fits where RxJava
 * expects a two-argument combiner.
 */
package app.discussions.replies;

import com.dalvivel.android.model.Discussion;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class DiscussionRepliesCombiner implements BiFunction<Discussion, List, Discussion> {
    public static final DiscussionRepliesCombiner INSTANCE = new DiscussionRepliesCombiner();

    private DiscussionRepliesCombiner() {
    }

    @Override
    public final Discussion apply(Discussion discussion, List replies) throws Exception {
        RepliesPresenter.attachReplies(discussion, replies);
        return discussion;
    }
}

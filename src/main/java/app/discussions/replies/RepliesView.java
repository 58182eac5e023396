package app.discussions.replies;

import com.dalvivel.android.model.Discussion;

import f.h.a.c.g.d_2;

import com.hendraanggrian.appcompat.socialview.Mention;

import java.util.List;

/**
 * View for one discussion's replies. The presenter hides progress before showing results or
 * errors.
 */
public interface RepliesView extends d_2<Discussion> {

    void showProgress();

    void hideProgress();

    void showMentions(List<Mention> items);

    void notifyRepliesChanged();
}

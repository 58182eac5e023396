/*
 * View contract for one discussion with its replies, adding progress toggles, mention suggestions
 * and a notification hook for reply changes.
 */
package app.discussions.replies;

import com.dalvivel.android.model.Discussion;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import com.hendraanggrian.appcompat.socialview.Mention;

import java.util.List;

public interface RepliesView extends MvpLceView<Discussion> {

    void showProgress();

    void hideProgress();

    void showMentions(List<Mention> items);

    void notifyRepliesChanged();
}

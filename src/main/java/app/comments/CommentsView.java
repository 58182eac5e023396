/*
 * Mosby LCE view for a comment list, adding callbacks the presenter uses for progress, a mention
 * list and clearing the comment input.
 */
package app.comments;

import com.dalvivel.android.model.Comment;
import com.dalvivel.android.model.User;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.Collection;
import java.util.List;

public interface CommentsView extends MvpLceView<List<Comment>> {
    void showProgress();

    void showMentions(Collection<User> users);

    void hideProgress();

    void clearInput();
}

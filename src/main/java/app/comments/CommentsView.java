package app.comments;

import com.dalvivel.android.model.Comment;
import com.dalvivel.android.model.User;

import f.h.a.c.g.d_2;

import java.util.Collection;
import java.util.List;

/**
 * The loaded data is a comment list, while showMentions receives users.
 */
public interface CommentsView extends d_2<List<Comment>> {
    void showProgress();

    void showMentions(Collection<User> users);

    void hideProgress();

    void clearInput();
}

/*
 * View contract for the paged discussion list: loaded lists, a flag for reaching the last page,
 * and a way to add one discussion.
 */
package app.discussions;

import com.dalvivel.android.model.Discussion;

import app.presenter.view.PageView;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface DiscussionsView extends MvpLceView<List<Discussion>>, PageView<List<Discussion>> {

    void setEndReached(boolean reached);

    void addDiscussion(Discussion discussion);
}

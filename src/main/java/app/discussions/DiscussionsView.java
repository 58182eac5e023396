package app.discussions;

import com.dalvivel.android.model.Discussion;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * View for a paged discussion list. setEndReached(true) means the last page has arrived.
 */
public interface DiscussionsView extends d_2<List<Discussion>> {

    void setEndReached(boolean reached);

    void addDiscussion(Discussion discussion);
}

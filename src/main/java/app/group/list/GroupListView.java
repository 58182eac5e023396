package app.group.list;

import com.dalvivel.android.model.Group;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * View for group lists, with a loading state and a single-group display for loadGroupDetails.
 */
public interface GroupListView extends d_2<List<Group>> {
    void showLoading();

    void showEmptyState();

    void showGroup(Group group);
}

/*
 * Loading, empty-state and single-group callbacks that GroupListPresenter uses on top of the list
 * LCE view.
 */
package app.group.list;

import com.dalvivel.android.model.Group;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface GroupListView extends MvpLceView<List<Group>> {
    void showLoading();

    void showEmptyState();

    void showGroup(Group group);
}

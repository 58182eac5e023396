/*
 * Mosby load-content-error view for a list of groups, with no methods of its own.
 */
package f.c.a.i.chat.session.search.groups;

import com.dalvivel.android.model.Group;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface GroupSearchView extends MvpLceView<List<Group>> {
}

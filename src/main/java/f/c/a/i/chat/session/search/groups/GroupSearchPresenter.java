/*
 * Holds the groups shown in group search and offers a static text-match test for one group.
 */
package f.c.a.i.chat.session.search.groups;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Group;

import app.mvp.presenter.BasePresenter;

import java.util.Collections;
import java.util.List;

public class GroupSearchPresenter extends BasePresenter<GroupSearchView,List<Group>> {

    public List<Group> groups = Collections.emptyList();

    public GroupSearchPresenter(DalvivelApiService api) {
        super(api);
    }

    public void setGroups(List<Group> groups) throws Exception {
        this.groups = groups;
    }

    /**
     * Matches the group's friendly name or its account's friendly name; only those are lowercased,
     * so pass a lowercase query, and both names must be non-null.
     */
    public static boolean matchesGroup(String query, Group group) {
        return group.getFriendlyName().toLowerCase().contains(query)
                || group.getAccount().getFriendlyName().toLowerCase().contains(query);
    }

}

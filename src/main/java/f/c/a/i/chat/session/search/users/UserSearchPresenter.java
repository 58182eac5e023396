/*
 * Holds the users shown in user search and offers a static text-match test for one user.
 */
package f.c.a.i.chat.session.search.users;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.User;

import app.mvp.presenter.BasePresenter;

import java.util.Collections;
import java.util.List;

public class UserSearchPresenter extends BasePresenter<UserSearchView, List<User>> {

    public List<User> users = Collections.emptyList();

    public UserSearchPresenter(DalvivelApiService api) {
        super(api);
    }

    public void setUsers(List<User> users) throws Exception {
        this.users = users;
    }

    /**
     * A user matches if the query occurs in the lowercased name, email, job title or organisation.
     * Name and email are read without a null check, while a null job title or organisation simply
     * counts as no match. For example, "eng" matches job title "Engineer".
     */
    public static boolean matchesUser(String query, User user) {
        return user.getName().toLowerCase().contains(query)
                || user.getEmail().toLowerCase().contains(query)
                || (user.getJobTitle() != null && user.getJobTitle().toLowerCase().contains(query))
                || (user.getOrganisation() != null && user.getOrganisation().toLowerCase().contains(query));
    }

}

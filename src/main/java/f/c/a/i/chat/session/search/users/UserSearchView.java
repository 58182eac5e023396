/*
 * Mosby load-content-error view for a list of users, with no methods of its own.
 */
package f.c.a.i.chat.session.search.users;

import com.dalvivel.android.model.User;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface UserSearchView extends MvpLceView<List<User>> {
}

package f.c.a.i.chat.session.search.users;

import com.dalvivel.android.model.User;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * User search view. It adds nothing beyond fixing d_2's type to List<User>.
 */
public interface UserSearchView extends d_2<List<User>> {
}

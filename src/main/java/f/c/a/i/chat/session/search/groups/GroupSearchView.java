package f.c.a.i.chat.session.search.groups;

import com.dalvivel.android.model.Group;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * Group search view. It adds nothing beyond fixing d_2's type to List<Group>.
 */
public interface GroupSearchView extends d_2<List<Group>> {
}

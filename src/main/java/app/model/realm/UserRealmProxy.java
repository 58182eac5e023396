package app.model.realm;

import com.dalvivel.android.model.User;

import app.model.realm.internal.ColumnInfo;

import java.util.Map;
import java.util.Set;

/**
 * The User proxy as the app.model.realm proxies name it. The proxy itself is j.c.q1; this class
 * hands their calls to it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class UserRealmProxy {

    private UserRealmProxy() {
    }

    /** The column info of User; j.c.q1.a_2 is the one in use. */
    public abstract static class UserColumnInfo extends ColumnInfo {
        protected UserColumnInfo(int columnCount, boolean mutable) {
            super(columnCount, mutable);
        }
    }

    public static User copyOrUpdate(Realm realm, UserColumnInfo columnInfo, User object, boolean update, Map<?, ?> cache, Set<?> flags) {
        return j.c.q1.a(realm, (j.c.q1.a_2) columnInfo, object, update, (Map) cache, (Set) flags);
    }

    public static User a(Realm realm, UserColumnInfo columnInfo, User object, boolean update, Map<?, ?> cache, Set<?> flags) {
        return copyOrUpdate(realm, columnInfo, object, update, cache, flags);
    }
}

package app.model.realm;

import com.dalvivel.android.model.Group;

import java.util.Map;
import java.util.Set;

/**
 * The Group proxy as the app.model.realm proxies name it. The proxy itself is j.c.c1; this class
 * hands their calls to it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class GroupRealmProxy {

    private GroupRealmProxy() {
    }

    /** The column info of Group as these proxies see it; j.c.c1.a_2 is the one in use. */
    public interface GroupColumnInfo {
    }

    public static Group copyOrUpdate(Realm realm, GroupColumnInfo columnInfo, Group object, boolean update, Map<?, ?> cache, Set<?> flags) {
        return j.c.c1.a(realm, (j.c.c1.a_2) columnInfo, object, update, (Map) cache, (Set) flags);
    }

    public static Group a(Realm realm, GroupColumnInfo columnInfo, Group object, boolean update, Map<?, ?> cache, Set<?> flags) {
        return copyOrUpdate(realm, columnInfo, object, update, cache, flags);
    }
}

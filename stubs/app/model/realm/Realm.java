// Stands in for Realm (io.realm.Realm, under the name the app.model.realm proxies use): the class
// of every open instance, so it passes as each of Realm's names.
package app.model.realm;

import io.realm.RealmConfiguration;
import io.realm.internal.ColumnIndices;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Proxies;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Realm extends s {

    public Realm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
        setSchema(new ImmutableRealmSchema(this, null));
        List<OsObjectSchemaInfo> stored = new ArrayList<>();
        for (Table table : sharedRealm.getTables()) {
            stored.add(OsObjectSchemaInfo.of(table));
        }
        Proxies.fillColumnIndices(schema.columnIndices, new OsSchemaInfo(stored));
    }

    /** copyToRealm: a duplicate primary key is an error. */
    public <E> E a(E object, CopyFlag... flags) {
        return copy(object, false);
    }

    public <E> E copyToRealm(E object, CopyFlag... flags) {
        return copy(object, false);
    }

    public <E> E copy(E object, boolean update) {
        return copy(object, update, new HashMap<>(), new HashSet<>());
    }

    /** Copies (or, with update, updates by primary key) an object and the objects it links to. */
    public <E> E copy(E object, boolean update, Map<?, ?> cache, Set<?> flags) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        return Proxies.copyOrUpdate(this, object, update, cache, flags);
    }
}

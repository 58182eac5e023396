// Stands in for Realm (io.realm.Realm, under its shortened name app.model.realm.s):
// a(a_2) = executeTransaction, a(E, j_2...) = copyToRealm, b(E, j_2...) = copyToRealmOrUpdate,
// a(z) = the checks of copyToRealmOrUpdate, a(E, boolean, Map, Set) = copyOrUpdate.
package app.model.realm;

import java.util.Map;
import java.util.Set;

public abstract class s extends j.c.s {

    /** A transaction's body (Realm.Transaction). */
    public interface a_2 {
        void a(s realm);
    }

    protected s(io.realm.RealmConfiguration configuration, io.realm.internal.OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    /** Runs the body in a write transaction: committed if it returns, rolled back if it throws. */
    public void a(a_2 transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.a(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends z> E a(E object, j_2... flags) {
        return ((Realm) this).copy(object, false);
    }

    public <E extends z> E b(E object, j_2... flags) {
        a(object);
        return ((Realm) this).copy(object, true);
    }

    /** The object must not be null and its class must have a primary key. */
    public void a(z object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!io.realm.internal.Proxies.hasPrimaryKey(object.getClass())) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
    }

    public <E extends z> E a(E object, boolean update, Map<?, ?> cache, Set<?> flags) {
        return ((Realm) this).copy(object, update, cache, flags);
    }
}

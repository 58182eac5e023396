// Stands in for Realm (io.realm.RealmResults, under its shortened name app.model.realm.d0): the
// managed objects a query finds. It reads the data again after a write; g() = load,
// c() = deleteAllFromRealm. e = the realm, f = the model class, g = the class name, h = the results.
package app.model.realm;

import io.realm.internal.OsResults;
import io.realm.internal.Proxies;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

public class d0<E> extends AbstractList<E> {

    public final j.c.a_2 e;
    public final Class<E> f;
    public final String g;
    public final OsResults h;
    private List<Long> keys;
    private long loadedAt;

    public d0(j.c.a_2 realm, OsResults results, Class<E> clazz) {
        this.e = realm;
        this.f = clazz;
        this.g = null;
        this.h = results;
    }

    @SuppressWarnings("unchecked")
    public d0(j.c.a_2 realm, OsResults results, String className) {
        this.e = realm;
        this.f = (Class<E>) Proxies.modelClass(className);
        this.g = className;
        this.h = results;
    }

    /** Finds the rows now. */
    public void g() {
        e.checkIfValid();
        loadedAt = h.f_4.getModificationCount();
        keys = h.keys();
    }

    private List<Long> keys() {
        if (keys == null || loadedAt != h.f_4.getModificationCount()) {
            g();
        }
        return keys;
    }

    @Override
    public E get(int index) {
        return e.get(f, keys().get(index), false, Collections.<String>emptyList());
    }

    @Override
    public int size() {
        return keys().size();
    }

    /** Deletes every object found from the realm (in a write transaction); true if there were any. */
    public boolean c() {
        e.checkIfValid();
        List<Long> found = h.keys();
        for (long key : found) {
            h.h.removeRow(key);
        }
        keys = null;
        return !found.isEmpty();
    }
}

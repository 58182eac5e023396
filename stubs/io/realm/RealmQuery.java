// Stands in for Realm (io.realm.RealmQuery): integer equality on a class's fields, then the first
// match or all of them. a(String, Integer) = equalTo, b() = findFirst, a() = findAll.
package io.realm;

import app.model.realm.d0;
import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.Collections;
import java.util.List;

public class RealmQuery<E> {

    private final j.c.a_2 realm;
    private final Class<E> clazz;
    private final j.c.c0 schema;
    private final TableQuery query;

    public RealmQuery(j.c.a_2 realm, Class<E> clazz) {
        realm.checkIfValid();
        this.realm = realm;
        this.clazz = clazz;
        this.schema = realm.schema.a(clazz);
        Table table = schema.c;
        this.query = new TableQuery(table.f_4, table, table.nativeWhere(table.e));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        realm.checkIfValid();
        j.c.s1.u.c_2 field = schema.a(fieldName, RealmFieldType.INTEGER);
        if (value == null) {
            query.nativeIsNull(query.f, field.b(), field.c());
        } else {
            query.nativeEqual(query.f, field.b(), field.c(), value.longValue());
        }
        return this;
    }

    public RealmQuery<E> a(String fieldName, Integer value) {
        return equalTo(fieldName, value);
    }

    /** The first match, or null. */
    public E findFirst() {
        realm.checkIfValid();
        // This stub evaluates every matching row and keeps the first key, while Realm's findFirst
        // asks the native query for a single row; the row returned is the same.
        List<Long> keys = OsResults.a(realm.sharedRealm, query, new DescriptorOrdering()).keys();
        return keys.isEmpty() ? null : realm.get(clazz, keys.get(0), false, Collections.<String>emptyList());
    }

    public E b() {
        return findFirst();
    }

    public d0<E> findAll() {
        realm.checkIfValid();
        d0<E> results = new d0<>(realm, OsResults.a(realm.sharedRealm, query, new DescriptorOrdering()), clazz);
        results.g();
        return results;
    }

    public d0<E> a() {
        return findAll();
    }
}

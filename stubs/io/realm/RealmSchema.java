// Stands in for Realm (io.realm.RealmSchema): the classes of an open realm, their tables and the
// column info of each model class. columnIndices and f are the same object.
package io.realm;

import app.model.realm.BaseRealm;
import app.model.realm.internal.RealmSchemaConfig;
import io.realm.internal.ColumnIndices;
import io.realm.internal.Proxies;
import io.realm.internal.Table;

public abstract class RealmSchema {

    public final BaseRealm realm;
    public final ColumnIndices columnIndices = new ColumnIndices();
    public final ColumnIndices f = columnIndices;

    protected RealmSchema(BaseRealm realm, RealmSchemaConfig config) {
        this.realm = realm;
    }

    protected static void checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    public abstract app.model.realm.RealmObjectSchema get(String className);

    public abstract app.model.realm.RealmObjectSchema create(String className);

    /** The table of a model class. */
    public Table getTable(Class<?> clazz) {
        return realm.sharedRealm.getTable(Table.getTableNameForClass(Proxies.className(clazz)));
    }

    public Table b(Class<?> clazz) {
        return getTable(clazz);
    }

    /** Column info is made when the realm opens, so it is always ready. */
    public void checkColumnInfo() {
    }

    public void checkIndices() {
    }

    public void a() {
    }

    public <T extends j.c.s1.c_2> T getColumnInfo(String className) {
        return columnIndices.getColumnInfo(className);
    }
}

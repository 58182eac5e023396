/*
 * Read-only schema view: creating a class always throws, and lookup returns a class schema only
 * for a table the shared realm already holds.
 */
package app.model.realm;

import app.model.realm.internal.RealmSchemaConfig;
import io.realm.internal.Table;

public class ImmutableRealmSchema extends RealmSchema {

    public ImmutableRealmSchema(BaseRealm realm, RealmSchemaConfig schemaConfig) {
        super(realm, schemaConfig);
    }

    @Override
    public RealmClassSchema create(String className) {
        throw new UnsupportedOperationException("This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }

    @Override
    public RealmClassSchema get(String className) {
        checkNotEmpty(className, "Null or empty class names are not allowed");

        String fieldName = Table.getTableNameForClass(className);
        if (!realm.sharedRealm.hasTable(fieldName)) {
            return null;
        }

        Table table = realm.sharedRealm.getTable(fieldName);
        // A new TableClassSchema is built on every call, pairing the table with the column info
        // for that class name.
        return new TableClassSchema(realm, this, table, getColumnInfo(className));
    }
}

/*
 * Creates and looks up object schemas by mapping a class name to its internal table name, wrapping
 * the table in a new MutableRealmObjectSchema on every call.
 */
package app.model.realm;

import io.realm.internal.Table;

import java.util.Locale;

public class RealmTableSchema extends RealmSchema {

    public RealmTableSchema(BaseRealm realm) {
        super(realm, null);
    }

    @Override
    public RealmObjectSchema create(String tableName) {
        checkNotEmpty(tableName, "Null or empty class names are not allowed");

        String internalTableName = Table.getTableNameForClass(tableName);
        // The limit applies to the class name as given, not to the internal table name.
        if (tableName.length() > Table.CLASS_NAME_MAX_LENGTH) {
            throw new IllegalArgumentException(String.format(Locale.US, "Class name is too long. Limit is %1$d characters: %2$s", Table.CLASS_NAME_MAX_LENGTH, tableName.length()));
        }

        Table table = realm.sharedRealm.createTable(internalTableName);

        return new MutableRealmObjectSchema(realm, this, table);
    }

    @Override
    public RealmObjectSchema get(String tableName) {
        checkNotEmpty(tableName, "Null or empty class names are not allowed");

        String internalTableName = Table.getTableNameForClass(tableName);
        // A missing table yields null rather than an exception.
        if (!realm.sharedRealm.hasTable(internalTableName)) {
            return null;
        }

        Table realmTable = realm.sharedRealm.getTable(internalTableName);

        return new MutableRealmObjectSchema(realm, this, realmTable);
    }
}

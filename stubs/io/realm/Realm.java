// Stands in for Realm (io.realm.Realm): opens a thread's instance of a Realm file (creating the
// tables of a new file, migrating an older one, checking the stored schema), copies objects into
// it, queries it and runs transactions.
package io.realm;

import android.content.Context;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Proxies;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public abstract class Realm extends j.c.a_2 {

    static volatile Context applicationContext;

    private static final ThreadLocal<Map<String, app.model.realm.Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    protected Realm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * This thread's open instance of the configured file. A new file gets the tables of every model
     * class; a file at an older schema version is migrated (in a write transaction) by the
     * configuration's migration; then every model class must find its fields in the stored tables.
     */
    public static app.model.realm.Realm getInstance(RealmConfiguration configuration) {
        Map<String, app.model.realm.Realm> instances = INSTANCES.get();
        app.model.realm.Realm realm = instances.get(configuration.canonicalPath);
        if (realm != null && !realm.isClosed()) {
            return realm;
        }
        OsSharedRealm file = OsSharedRealm.open(configuration.canonicalPath);
        synchronized (file) {
            long version = file.getSchemaVersion();
            if (version > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + version + ".");
            }
            if (version != configuration.schemaVersion) {
                file.beginTransaction();
                try {
                    if (version != OsSharedRealm.NO_VERSION) {
                        if (configuration.migration == null) {
                            throw new IllegalStateException("Migration is required due to schema version " + version
                                    + " < " + configuration.schemaVersion + ", but no migration was given.");
                        }
                        configuration.migration.migrate(new j.c.e_2(file), version, configuration.schemaVersion);
                    }
                    for (OsObjectSchemaInfo expected : Proxies.expectedSchemas()) {
                        String tableName = Table.getTableNameForClass(expected.getClassName());
                        if (!file.hasTable(tableName)) {
                            createTable(file, expected);
                        }
                    }
                    file.setSchemaVersion(configuration.schemaVersion);
                    file.commitTransaction();
                } catch (RuntimeException | Error e) {
                    file.cancelTransaction();
                    throw e;
                }
            }
            for (OsObjectSchemaInfo expected : Proxies.expectedSchemas()) {
                checkTable(file.getTable(Table.getTableNameForClass(expected.getClassName())), expected);
            }
        }
        realm = new app.model.realm.Realm(configuration, file);
        instances.put(configuration.canonicalPath, realm);
        return realm;
    }

    private static void createTable(OsSharedRealm file, OsObjectSchemaInfo expected) {
        Table table = file.createTable(Table.getTableNameForClass(expected.getClassName()));
        for (Property property : expected.getProperties()) {
            long column = property.type == RealmFieldType.OBJECT
                    ? table.addColumnLink(property.name, property.linkTarget)
                    : table.addColumn(property.type, property.name, !property.required);
            if (property.primaryKey) {
                table.setPrimaryKey(column);
            } else if (property.indexed) {
                table.setIndexed(column);
            }
        }
    }

    /** Every expected property must be stored with its type; otherwise a migration is missing. */
    private static void checkTable(Table table, OsObjectSchemaInfo expected) {
        for (Property property : expected.getProperties()) {
            long column = table.getColumnIndex(property.name);
            if (column == Table.NO_MATCH || table.getColumnType(column) != property.type) {
                throw new IllegalStateException("Migration is required: property '" + expected.getClassName() + "."
                        + property.name + "' is missing or has another type.");
            }
        }
    }

    /** Forgets the file of this configuration (every instance of it must be closed). */
    public static void deleteRealm(RealmConfiguration configuration) {
        app.model.realm.Realm realm = INSTANCES.get().remove(configuration.canonicalPath);
        if (realm != null && !realm.isClosed()) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm.");
        }
        OsSharedRealm.delete(configuration.canonicalPath);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }
}

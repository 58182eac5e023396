// Stands in for Realm (io.realm.internal.OsSharedRealm): one in-memory Realm file, shared by every
// thread and instance that opens the same path. It holds the tables, the schema version and the
// write transaction (one writer at a time; a snapshot of the tables allows rollback).
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class OsSharedRealm {

    /** Called to bring a stored schema from oldVersion to newVersion, inside a write transaction. */
    public interface MigrationCallback {
        void onMigrationNeeded(OsSharedRealm realm, long oldVersion, long newVersion);
    }

    /** The schema version of a file that has no schema yet. */
    public static final long NO_VERSION = -1L;

    private static final Map<String, OsSharedRealm> FILES = new HashMap<>();

    public final String path;
    final Map<String, Table> tables = new LinkedHashMap<>();
    private long schemaVersion = NO_VERSION;
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<String, Table> snapshot;
    private long snapshotVersion;
    private volatile long modifications;

    private OsSharedRealm(String path) {
        this.path = path;
    }

    /** The file at this path, created empty the first time. */
    public static synchronized OsSharedRealm open(String path) {
        OsSharedRealm file = FILES.get(path);
        if (file == null) {
            file = new OsSharedRealm(path);
            FILES.put(path, file);
        }
        return file;
    }

    /** Drops the file at this path (Realm.deleteRealm). */
    public static synchronized void delete(String path) {
        OsSharedRealm file = FILES.get(path);
        if (file != null && file.writeLock.isLocked()) {
            throw new IllegalStateException("The Realm at " + path + " is in a write transaction");
        }
        FILES.remove(path);
    }

    public synchronized long getSchemaVersion() {
        return schemaVersion;
    }

    public synchronized void setSchemaVersion(long version) {
        checkWrite();
        schemaVersion = version;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The class '" + name + "' doesn't exist in this Realm.");
        }
        return table;
    }

    public synchronized Table createTable(String name) {
        checkWrite();
        if (tables.containsKey(name)) {
            throw new IllegalArgumentException("The class '" + name + "' already exists in this Realm.");
        }
        Table table = new Table(this, name);
        tables.put(name, table);
        return table;
    }

    public synchronized List<Table> getTables() {
        return new ArrayList<>(tables.values());
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            snapshotVersion = schemaVersion;
            snapshot = new LinkedHashMap<>();
            for (Map.Entry<String, Table> entry : tables.entrySet()) {
                snapshot.put(entry.getKey(), entry.getValue().copy());
            }
        }
    }

    public void commitTransaction() {
        checkWrite();
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    /** Puts every table back as it was when the transaction began. */
    public void cancelTransaction() {
        checkWrite();
        synchronized (this) {
            for (Table table : tables.values()) {
                if (!snapshot.containsKey(table.name)) {
                    table.detach();
                }
            }
            for (Table saved : snapshot.values()) {
                tables.get(saved.name).restore(saved);
            }
            tables.keySet().retainAll(snapshot.keySet());
            schemaVersion = snapshotVersion;
            snapshot = null;
            modifications++;
        }
        writeLock.unlock();
    }

    /** Counts every change of the data, so a result can tell it must look again. */
    public long getModificationCount() {
        return modifications;
    }

    void modified() {
        modifications++;
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}

// Stands in for Realm (io.realm.internal.Table): one class's table, columns by position and rows by
// a stable key (a link holds the key of its target row). Writes need the file's write transaction.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Realm keeps a table's columns and rows in its native core file, while this stub holds them in
 * Java lists and maps, so the data lasts only as long as this object.
 */
public class Table {

    public static final long NO_MATCH = -1L;
    public static final int CLASS_NAME_MAX_LENGTH = 57;
    private static final String CLASS_PREFIX = "class_";

    /** This table's handle ("native pointer"). */
    public final long e;
    public final NativeContext f_4 = NativeContext.dummyContext;

    final OsSharedRealm store;
    final String name;
    private List<Column> columns = new ArrayList<>();
    private LinkedHashMap<Long, Object[]> rows = new LinkedHashMap<>();
    private long nextKey;
    private boolean detached;

    static final class Column {
        final String name;
        final RealmFieldType type;
        boolean nullable;
        boolean primaryKey;
        boolean indexed;
        final String linkTarget;

        Column(String name, RealmFieldType type, boolean nullable, String linkTarget) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.linkTarget = linkTarget;
        }

        Column copy() {
            Column copy = new Column(name, type, nullable, linkTarget);
            copy.primaryKey = primaryKey;
            copy.indexed = indexed;
            return copy;
        }

        Object defaultValue() {
            if (nullable || type == RealmFieldType.OBJECT) {
                return null;
            }
            return type == RealmFieldType.INTEGER ? (Object) 0L : type == RealmFieldType.BOOLEAN ? (Object) false : "";
        }
    }

    Table(OsSharedRealm store, String name) {
        this.store = store;
        this.name = name;
        this.e = NativeHandles.put(this);
    }

    public static String getTableNameForClass(String className) {
        return CLASS_PREFIX + className;
    }

    public static String getClassNameForTable(String tableName) {
        return tableName.startsWith(CLASS_PREFIX) ? tableName.substring(CLASS_PREFIX.length()) : tableName;
    }

    public String getName() {
        return name;
    }

    public String c() {
        return getName();
    }

    public String getClassName() {
        return getClassNameForTable(name);
    }

    // ---- schema ----

    public synchronized long getColumnCount() {
        return columns.size();
    }

    /** The column's position, or NO_MATCH. */
    public synchronized long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized String getColumnName(long column) {
        return column(column).name;
    }

    public synchronized RealmFieldType getColumnType(long column) {
        return column(column).type;
    }

    public synchronized boolean isColumnNullable(long column) {
        return column(column).nullable;
    }

    public synchronized boolean isPrimaryKey(long column) {
        return column(column).primaryKey;
    }

    public synchronized boolean isIndexed(long column) {
        return column(column).indexed;
    }

    /** The class name of a link column's target. */
    public synchronized String getLinkTarget(long column) {
        return column(column).linkTarget;
    }

    /** The primary key column, or NO_MATCH. */
    public synchronized long getPrimaryKey() {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).primaryKey) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public long addColumn(RealmFieldType type, String columnName, boolean nullable) {
        return addColumn(new Column(columnName, type, nullable, null));
    }

    public long addColumnLink(String columnName, String targetClassName) {
        return addColumn(new Column(columnName, RealmFieldType.OBJECT, true, targetClassName));
    }

    private synchronized long addColumn(Column column) {
        store.checkWrite();
        if (getColumnIndex(column.name) != NO_MATCH) {
            throw new IllegalArgumentException("Field already exists in '" + getClassName() + "': " + column.name);
        }
        columns.add(column);
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            Object[] values = java.util.Arrays.copyOf(row.getValue(), columns.size());
            values[columns.size() - 1] = column.defaultValue();
            row.setValue(values);
        }
        return columns.size() - 1;
    }

    public synchronized void setPrimaryKey(long column) {
        store.checkWrite();
        Column pk = column(column);
        java.util.Set<Object> seen = new java.util.HashSet<>();
        for (Object[] row : rows.values()) {
            if (!seen.add(row[(int) column])) {
                throw new IllegalArgumentException("Field '" + pk.name + "' contains duplicated values.");
            }
        }
        pk.primaryKey = true;
        pk.indexed = true;
    }

    public synchronized void setIndexed(long column) {
        store.checkWrite();
        column(column).indexed = true;
    }

    /** A column made required turns its nulls into the type's default (0, false or ""). */
    public synchronized void setNullable(long column, boolean nullable) {
        store.checkWrite();
        Column c = column(column);
        if (c.type == RealmFieldType.OBJECT) {
            throw new IllegalArgumentException("Links are always nullable: " + c.name);
        }
        c.nullable = nullable;
        if (!nullable) {
            for (Object[] row : rows.values()) {
                if (row[(int) column] == null) {
                    row[(int) column] = c.defaultValue();
                }
            }
        }
    }

    private Column column(long column) {
        if (column < 0 || column >= columns.size()) {
            throw new IllegalArgumentException("No column " + column + " in " + getClassName());
        }
        return columns.get((int) column);
    }

    // ---- rows ----

    /** Row keys in insertion order. */
    public synchronized List<Long> rowKeys() {
        return new ArrayList<>(rows.keySet());
    }

    public synchronized boolean hasRow(long key) {
        return !detached && rows.containsKey(key);
    }

    /** A new row holding each column's default; returns its key. */
    public synchronized long addRow() {
        store.checkWrite();
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = columns.get(i).defaultValue();
        }
        long key = nextKey++;
        rows.put(key, values);
        store.modified();
        return key;
    }

    /** Removes the row; links to it from any table of the file become null. */
    public void removeRow(long key) {
        synchronized (store) {
            synchronized (this) {
                store.checkWrite();
                row(key);
                rows.remove(key);
                store.modified();
            }
            for (Table table : store.tables.values()) {
                table.nullifyLinksTo(getClassName(), key);
            }
        }
    }

    private synchronized void nullifyLinksTo(String className, long key) {
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (c.type == RealmFieldType.OBJECT && className.equals(c.linkTarget)) {
                for (Object[] row : rows.values()) {
                    if (Long.valueOf(key).equals(row[i])) {
                        row[i] = null;
                    }
                }
            }
        }
    }

    private Object[] row(long key) {
        Object[] row = detached ? null : rows.get(key);
        if (row == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return row;
    }

    public synchronized Object get(long column, long key) {
        column(column);
        return row(key)[(int) column];
    }

    /** Checks the value against the column's type, nullability and primary key, then stores it. */
    public synchronized void set(long column, long key, Object value) {
        store.checkWrite();
        Column c = column(column);
        Object[] row = row(key);
        if (value == null) {
            if (!c.nullable && c.type != RealmFieldType.OBJECT) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + c.name + "' to null.");
            }
        } else if (value instanceof Number && c.type == RealmFieldType.INTEGER) {
            value = ((Number) value).longValue();
        } else if (value instanceof Number && c.type == RealmFieldType.OBJECT) {
            long target = ((Number) value).longValue();
            if (!store.getTable(getTableNameForClass(c.linkTarget)).hasRow(target)) {
                throw new IllegalArgumentException("Link target " + target + " of '" + c.name + "' doesn't exist.");
            }
            value = target;
        } else if (!(value instanceof String && c.type == RealmFieldType.STRING)
                && !(value instanceof Boolean && c.type == RealmFieldType.BOOLEAN)) {
            throw new IllegalArgumentException("Field '" + c.name + "' of type " + c.type + " can't hold " + value);
        }
        if (c.primaryKey) {
            for (Map.Entry<Long, Object[]> other : rows.entrySet()) {
                if (other.getKey() != key && java.util.Objects.equals(other.getValue()[(int) column], value)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value + " .");
                }
            }
        }
        row[(int) column] = value;
        store.modified();
    }

    /**
     * Realm's unchecked row lookup does no validity check in Java, but this stub throws
     * IllegalStateException at once when the key has no live row or the table is detached.
     */
    public UncheckedRow getUncheckedRow(long key) {
        row(key);
        return new UncheckedRow(this, key);
    }

    public UncheckedRow e(long key) {
        return getUncheckedRow(key);
    }

    // ---- writes by column and row key (the boolean is Realm's "default value" flag; unused) ----

    public void setString(long column, long key, String value, boolean isDefault) {
        set(column, key, value);
    }

    public void a(long column, long key, String value, boolean isDefault) {
        set(column, key, value);
    }

    public void setNull(long column, long key, boolean isDefault) {
        set(column, key, null);
    }

    public void a(long column, long key, boolean isDefault) {
        set(column, key, null);
    }

    public void setLong(long column, long key, long value, boolean isDefault) {
        set(column, key, value);
    }

    public void b(long column, long key, long value, boolean isDefault) {
        set(column, key, value);
    }

    public void setBoolean(long column, long key, boolean value, boolean isDefault) {
        set(column, key, value);
    }

    public void a(long column, long key, boolean value, boolean isDefault) {
        set(column, key, value);
    }

    public void setLink(long column, long key, long target, boolean isDefault) {
        set(column, key, target);
    }

    public void a(long column, long key, long target, boolean isDefault) {
        set(column, key, target);
    }

    // ---- lookups: the key of the first row holding the value, or NO_MATCH ----

    public synchronized long findFirst(long column, Object value) {
        column(column);
        if (value instanceof Number) {
            value = ((Number) value).longValue();
        }
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            if (java.util.Objects.equals(row.getValue()[(int) column], value)) {
                return row.getKey();
            }
        }
        return NO_MATCH;
    }

    public long findFirstLong(long column, long value) {
        return findFirst(column, value);
    }

    public long a(long column, long value) {
        return findFirst(column, value);
    }

    public long findFirstString(long column, String value) {
        return findFirst(column, value);
    }

    public long a(long column, String value) {
        return findFirst(column, value);
    }

    public long findFirstNull(long column) {
        return findFirst(column, null);
    }

    public long a(long column) {
        return findFirstNull(column);
    }

    /** A new query over every row of this table; returns the query's handle. */
    public long nativeWhere(long tablePtr) {
        // Realm declares this as a native method, while this stub uses Java code that does not use
        // the receiver and builds the query state for whichever table is registered under
        // tablePtr.
        return NativeHandles.put(new TableQuery.State((Table) NativeHandles.get(tablePtr)));
    }

    // ---- transactions ----

    synchronized Table copy() {
        Table copy = new Table(store, name, false);
        for (Column column : columns) {
            copy.columns.add(column.copy());
        }
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            copy.rows.put(row.getKey(), row.getValue().clone());
        }
        copy.nextKey = nextKey;
        return copy;
    }

    private Table(OsSharedRealm store, String name, boolean register) {
        this.store = store;
        this.name = name;
        this.e = 0L;
    }

    synchronized void restore(Table saved) {
        columns = saved.columns;
        rows = saved.rows;
        nextKey = saved.nextKey;
    }

    synchronized void detach() {
        detached = true;
        rows = new LinkedHashMap<>();
    }
}

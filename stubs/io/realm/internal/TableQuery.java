// Stands in for Realm (io.realm.internal.TableQuery): equality conditions on one table's columns,
// all of which a row must meet.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TableQuery {

    /** The conditions behind a query handle. */
    static final class State {
        final Table table;
        final List<Object[]> conditions = new ArrayList<>(); // {column, value, caseSensitive}

        State(Table table) {
            this.table = table;
        }

        List<Long> find() {
            List<Long> keys = new ArrayList<>();
            for (long key : table.rowKeys()) {
                if (matches(key)) {
                    keys.add(key);
                }
            }
            return keys;
        }

        private boolean matches(long key) {
            for (Object[] condition : conditions) {
                Object stored = table.get((Long) condition[0], key);
                Object wanted = condition[1];
                if (stored == null || wanted == null) {
                    if (stored != wanted) {
                        return false;
                    }
                } else if (stored instanceof String && !(Boolean) condition[2]) {
                    if (!((String) stored).toLowerCase(Locale.ROOT).equals(((String) wanted).toLowerCase(Locale.ROOT))) {
                        return false;
                    }
                } else if (!stored.equals(wanted)) {
                    return false;
                }
            }
            return true;
        }
    }

    public final Table e;
    public final long f;
    /** Realm's "query validated" flag; nothing reads it here. */
    public boolean g = true;

    public TableQuery(NativeContext context, Table table, long nativeQueryPtr) {
        this.e = table;
        this.f = nativeQueryPtr;
    }

    State state() {
        return NativeHandles.get(f);
    }

    /** Rows whose column (the last of the path) holds the string; case-insensitive if asked. */
    public void nativeEqual(long queryPtr, long[] columnKeys, long[] tablePtrs, String value, boolean caseSensitive) {
        add(queryPtr, columnKeys, value, caseSensitive);
    }

    /** Rows whose integer column holds the value. */
    public void nativeEqual(long queryPtr, long[] columnKeys, long[] tablePtrs, long value) {
        add(queryPtr, columnKeys, value, true);
    }

    /** Rows whose column is null. */
    public void nativeIsNull(long queryPtr, long[] columnKeys, long[] tablePtrs) {
        add(queryPtr, columnKeys, null, true);
    }

    private static void add(long queryPtr, long[] columnKeys, Object value, boolean caseSensitive) {
        if (columnKeys.length != 1) {
            throw new UnsupportedOperationException("Queries across links are not supported");
        }
        State state = NativeHandles.get(queryPtr);
        state.conditions.add(new Object[]{columnKeys[0], value, caseSensitive});
    }
}

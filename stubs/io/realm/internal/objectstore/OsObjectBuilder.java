// Stands in for Realm (io.realm.internal.objectstore.OsObjectBuilder): collects the values of one
// object by column, then inserts them as a new row or writes them over the row with the same
// primary key. A linked object is stored as its row's key.
package io.realm.internal.objectstore;

import io.realm.internal.NativeHandles;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OsObjectBuilder {

    /** This builder's handle. */
    public final long g;
    public final long builderPtr;
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    public OsObjectBuilder(Table table, long maxColumnIndex, Set<?> flags) {
        this.table = table;
        this.g = this.builderPtr = NativeHandles.put(this);
    }

    public static void nativeAddNull(long builderPtr, long column) {
        OsObjectBuilder builder = NativeHandles.get(builderPtr);
        builder.values.put(column, null);
    }

    public void addString(long column, String value) {
        values.put(column, value);
    }

    public void addInteger(long column, Number value) {
        values.put(column, value == null ? null : value.longValue());
    }

    public void addBoolean(long column, Boolean value) {
        values.put(column, value);
    }

    public void addObject(long column, Object value) {
        a(column, value);
    }

    public void a(long column, String value) {
        addString(column, value);
    }

    public void a(long column, Object value) {
        if (value instanceof RealmObjectProxy) {
            value = ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex();
        } else if (value instanceof Number) {
            value = ((Number) value).longValue();
        }
        values.put(column, value);
    }

    /** Inserts the values as a new row; a primary key that is already stored is an error. */
    public UncheckedRow createNewObject() {
        long pk = table.getPrimaryKey();
        if (pk != Table.NO_MATCH && values.containsKey(pk) && table.findFirst(pk, values.get(pk)) != Table.NO_MATCH) {
            NativeHandles.free(g);
            throw new IllegalArgumentException("Primary key value already exists: " + values.get(pk) + " .");
        }
        long key = table.addRow();
        for (Map.Entry<Long, Object> value : values.entrySet()) {
            table.set(value.getKey(), key, value.getValue());
        }
        NativeHandles.free(g);
        return table.getUncheckedRow(key);
    }

    public UncheckedRow a() {
        return createNewObject();
    }

    /** Writes the values over the row holding the same primary key. */
    public void updateExistingObject() {
        long pk = table.getPrimaryKey();
        if (pk == Table.NO_MATCH || !values.containsKey(pk)) {
            throw new IllegalStateException("Only objects with a primary key can be updated: " + table.getClassName());
        }
        long key = table.findFirst(pk, values.get(pk));
        if (key == Table.NO_MATCH) {
            throw new IllegalStateException("No " + table.getClassName() + " with primary key " + values.get(pk));
        }
        for (Map.Entry<Long, Object> value : values.entrySet()) {
            if (value.getKey() != pk) {
                table.set(value.getKey(), key, value.getValue());
            }
        }
        NativeHandles.free(g);
    }

    public void b() {
        updateExistingObject();
    }
}

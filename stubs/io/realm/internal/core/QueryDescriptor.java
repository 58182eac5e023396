// Stands in for Realm (io.realm.internal.core.QueryDescriptor): the columns and directions of a sort.
package io.realm.internal.core;

import app.model.realm.f0;
import app.model.realm.g0;
import io.realm.RealmFieldType;
import io.realm.internal.Table;

public class QueryDescriptor {

    public final long[] columns;
    public final boolean[] ascending;

    private QueryDescriptor(long[] columns, boolean[] ascending) {
        this.columns = columns;
        this.ascending = ascending;
    }

    public static QueryDescriptor getInstanceForSort(f0 schema, Table table, String fieldName, g0 sortOrder) {
        return getInstanceForSort(schema, table, new String[]{fieldName}, new g0[]{sortOrder});
    }

    public static QueryDescriptor getInstanceForSort(f0 schema, Table table, String[] fieldNames, g0[] sortOrders) {
        if (fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        j.c.c0 classSchema = schema.schema.b(table.getClassName());
        long[] columns = new long[fieldNames.length];
        boolean[] ascending = new boolean[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            columns[i] = classSchema.a(fieldNames[i], RealmFieldType.INTEGER, RealmFieldType.BOOLEAN, RealmFieldType.STRING).b()[0];
            ascending[i] = sortOrders[i] == g0.ASCENDING;
        }
        return new QueryDescriptor(columns, ascending);
    }

    /** Compares two rows of the table by the sort's columns; nulls come first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(Table table, long left, long right) {
        for (int i = 0; i < columns.length; i++) {
            Comparable a = (Comparable) table.get(columns[i], left);
            Comparable b = (Comparable) table.get(columns[i], right);
            int order = a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
            if (order != 0) {
                return ascending[i] ? order : -order;
            }
        }
        return 0;
    }
}

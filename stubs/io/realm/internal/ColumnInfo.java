// Stands in for Realm (io.realm.internal.ColumnInfo): j.c.s1.c_2 under the real name.
package io.realm.internal;

public abstract class ColumnInfo extends j.c.s1.c_2 {

    public ColumnInfo(int columnCount, boolean mutable) {
        super(columnCount, mutable);
    }

    public long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo schemaInfo) {
        return a(javaName, internalName, schemaInfo);
    }

    /** Each proxy's column info copies its own fields. */
    public void copy(ColumnInfo src, ColumnInfo dst) {
    }
}

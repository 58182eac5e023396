// Stands in for Realm (io.realm.internal.ColumnInfo, shortened to j.c.s1.c_2): the column positions
// of one class's fields in the stored table. Each proxy's subclass keeps them in its own fields.
package j.c.s1;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Table;

public abstract class c_2 implements app.model.realm.GroupRealmProxy.GroupColumnInfo {

    public c_2(int columnCount, boolean mutable) {
    }

    /** The column of the stored property internalName. */
    public long a(String javaName, String internalName, OsObjectSchemaInfo schemaInfo) {
        long column = schemaInfo.getColumnIndex(internalName);
        if (column == Table.NO_MATCH) {
            throw new IllegalStateException("Migration is required: field '" + internalName + "' is missing from class '"
                    + schemaInfo.getClassName() + "'.");
        }
        return column;
    }

    /** Copies one column info into another; each proxy's column info copies its own fields. */
    public void a(c_2 src, c_2 dst) {
    }
}

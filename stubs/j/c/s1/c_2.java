// Stands in for Realm (io.realm.internal.ColumnInfo, shortened to j.c.s1.c_2): the column positions
// of one class's fields in the stored table. Each proxy's subclass keeps them in its own fields.
package j.c.s1;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public abstract class c_2 implements app.model.realm.GroupRealmProxy.GroupColumnInfo {

    private final Map<String, Long> columns = new HashMap<>();

    public c_2(int columnCount, boolean mutable) {
    }

    /** The column of the stored property internalName, recorded under the Java field name. */
    public long a(String javaName, String internalName, OsObjectSchemaInfo schemaInfo) {
        long column = schemaInfo.getColumnIndex(internalName);
        if (column == Table.NO_MATCH) {
            throw new IllegalStateException("Migration is required: field '" + internalName + "' is missing from class '"
                    + schemaInfo.getClassName() + "'.");
        }
        columns.put(javaName, column);
        return column;
    }

    /** The column of a field by its Java name, or Table.NO_MATCH. */
    public long getColumnIndex(String javaName) {
        Long column = columns.get(javaName);
        return column != null ? column : Table.NO_MATCH;
    }

    /** Copies one column info into another; each proxy's column info copies its own fields. */
    public void a(c_2 src, c_2 dst) {
    }
}

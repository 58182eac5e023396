// Stands in for Realm (io.realm.DynamicRealmObject, under its shortened name app.model.realm.f_2):
// one stored object read and written by field name; a = its state (realm e, row c).
package app.model.realm;

import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

public class f_2 {

    public final j.c.r<f_2> a;

    public f_2(j.c.e_2 realm, UncheckedRow row) {
        a = new j.c.r<>(this);
        a.e = realm;
        a.c = row;
        a.setConstructionFinished();
    }

    /** The field must not be the primary key (which can't be changed). */
    public void a(String fieldName) {
        Table table = a.c.getTable();
        long column = table.getColumnIndex(fieldName);
        if (column != Table.NO_MATCH && table.isPrimaryKey(column)) {
            throw new IllegalArgumentException("Primary key field '" + fieldName + "' cannot be changed after object was created.");
        }
    }
}

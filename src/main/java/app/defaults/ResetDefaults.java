/*
 * Static helpers that reset one field of an f_2 object: "progress" is set to zero and "name" to an
 * empty string. Each helper looks up the column key by field name before writing.
 */
package app.defaults;

import app.model.realm.f_2;
import app.model.realm.y;

public class ResetDefaults implements y {

    public static void resetProgress(f_2 realm) {
        String fieldName = "progress";
        realm.a.e.a();
        realm.a(fieldName);
        long columnInfo = realm.a.c.a(fieldName);
        realm.a.c.b(columnInfo, 0);
    }

    public static void resetName(f_2 realm) {
        String fieldName = "name";
        realm.a.e.a();
        realm.a(fieldName);
        long columnInfo = realm.a.c.a(fieldName);
        realm.a.c.a(columnInfo, "");
    }
}

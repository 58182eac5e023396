// Stands in for Realm (io.realm.DynamicRealm, shortened to j.c.e_2): a realm over a file's tables
// as they are, with a mutable schema (m); what a migration works on.
package j.c;

import io.realm.internal.OsSharedRealm;

public class e_2 extends a_2 {

    public e_2(OsSharedRealm sharedRealm) {
        super(null, sharedRealm);
        setSchema(new app.model.realm.RealmTableSchema(this));
    }
}

// Stands in for Realm (io.realm.RealmObjectSchema, under its shortened name app.model.realm.c0).
package app.model.realm;

public abstract class c0 extends j.c.c0 {
    protected c0(BaseRealm realm, io.realm.RealmSchema schema, io.realm.internal.Table table) {
        super(realm, schema, table);
    }
}

// Stands in for Realm (io.realm.RealmObjectSchema, under the name the app.model.realm schemas use).
package app.model.realm;

public abstract class RealmObjectSchema extends c0 {
    protected RealmObjectSchema(BaseRealm realm, io.realm.RealmSchema schema, io.realm.internal.Table table) {
        super(realm, schema, table);
    }
}

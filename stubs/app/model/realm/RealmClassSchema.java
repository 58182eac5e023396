// Stands in for Realm (io.realm.ImmutableRealmObjectSchema's base, under the name ImmutableRealmSchema returns).
package app.model.realm;

public abstract class RealmClassSchema extends RealmObjectSchema {
    protected RealmClassSchema(BaseRealm realm, io.realm.RealmSchema schema, io.realm.internal.Table table) {
        super(realm, schema, table);
    }
}

// Stands in for Realm (io.realm.MutableRealmObjectSchema): a class of a DynamicRealm's schema, which
// a migration may change.
package app.model.realm;

public class MutableRealmObjectSchema extends RealmObjectSchema {

    public MutableRealmObjectSchema(BaseRealm realm, io.realm.RealmSchema schema, io.realm.internal.Table table) {
        super(realm, schema, table);
    }

    @Override
    protected void checkMutable() {
        realm.checkIfValid();
    }
}

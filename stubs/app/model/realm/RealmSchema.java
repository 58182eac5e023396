// Stands in for Realm (io.realm.RealmSchema, under the name the app.model.realm schemas extend).
package app.model.realm;

public abstract class RealmSchema extends e0 {

    protected RealmSchema(BaseRealm realm, app.model.realm.internal.RealmSchemaConfig config) {
        super(realm, config);
    }
}

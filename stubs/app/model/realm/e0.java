// Stands in for Realm (io.realm.RealmSchema, under its shortened name app.model.realm.e0):
// a(Class) = the schema of a model class.
package app.model.realm;

public abstract class e0 extends j.c.e0 {

    protected e0(BaseRealm realm, app.model.realm.internal.RealmSchemaConfig config) {
        super(realm, config);
    }

    public c0 a(Class<?> clazz) {
        return get(io.realm.internal.Proxies.className(clazz));
    }
}

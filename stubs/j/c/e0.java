// Stands in for Realm (io.realm.RealmSchema, shortened to j.c.e0): b(String) = get, a(String) = create.
package j.c;

public abstract class e0 extends io.realm.RealmSchema {

    protected e0(app.model.realm.BaseRealm realm, app.model.realm.internal.RealmSchemaConfig config) {
        super(realm, config);
    }

    public c0 b(String className) {
        return get(className);
    }

    public c0 a(String className) {
        return create(className);
    }
}

// Stands in for Realm (the object-context injection of io.realm.internal.RealmObjectProxy, under
// the name FileRealmProxy uses).
package app.model.realm;

public interface RealmInjectable {
    void inject();
}

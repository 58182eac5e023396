// Stands in for Realm (io.realm.RealmObject): the base class of every stored model.
package io.realm;

public abstract class RealmObject implements app.model.realm.RealmModel, app.model.realm.z, j.c.z,
        app.model.realm.RealmClass {

    protected RealmObject() {
    }
}

// Stands in for Realm (io.realm.RealmObject's static helpers, under another name TaskRealmProxy uses).
package app.model.realm;

public abstract class RealmObjectHelper extends RealmObject {
}

// Stands in for Realm (io.realm.RealmObject's static helpers, under the name the app.model.realm
// proxies use).
package app.model.realm;

public abstract class RealmObject extends j.c.a0 {
}

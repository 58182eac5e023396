// Stands in for Realm (io.realm.RealmObject's static helpers, shortened to j.c.a0).
package j.c;

public abstract class a0 extends io.realm.RealmObject {
}

// Stands in for Realm (io.realm.RealmModel, under its shortened name j.c.z): marks a class stored by Realm.
package j.c;

public interface z {
}

// Stands in for Realm (io.realm.RealmModel, under its shortened name in app.model.realm): marks a class stored by Realm.
package app.model.realm;

public interface z {
}

// Stands in for Realm (io.realm.RealmModel, under the name NotificationProxy uses): marks a class stored by Realm.
package app.model.realm;

public interface RealmClass {
}

// Stands in for Realm (io.realm.RealmModel, under the name the app.model.realm proxies use): marks a class stored by Realm.
package app.model.realm;

public interface RealmModel {
}

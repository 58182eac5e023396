// Stands in for Realm (the schema's configuration, under the name the app.model.realm schemas use):
// a type only; nothing is configured through it here.
package app.model.realm.internal;

public interface RealmSchemaConfig {
}

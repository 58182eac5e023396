// Stands in for Realm's generated per-class proxy interface (TaskRealmProxyInterface): a marker here.
package app.model.realm;

public interface TaskRealmProxyInterface {
}

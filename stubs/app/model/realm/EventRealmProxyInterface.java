// Stands in for Realm's generated per-class proxy interface (EventRealmProxyInterface): a marker here.
package app.model.realm;

public interface EventRealmProxyInterface {
}

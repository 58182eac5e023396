/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package app.model.realm;

public interface RealmProxyMarker {
}

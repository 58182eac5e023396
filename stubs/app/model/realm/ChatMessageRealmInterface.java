// Stands in for Realm's generated per-class proxy interface (ChatMessageRealmInterface): a marker here.
package app.model.realm;

public interface ChatMessageRealmInterface {
}

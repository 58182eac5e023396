// Stands in for Realm (io.realm.internal.RealmObjectProxy): what every managed object (proxy) offers.
package io.realm.internal;

public interface RealmObjectProxy {
    /** Binds the proxy to the row in its thread's object context (once). */
    void realm$injectObjectContext();

    io.realm.ProxyState<?> realmGet$proxyState();
}

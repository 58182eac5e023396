// Stands in for Realm (io.realm.internal.RealmObjectProxy, under the name the app.model.realm
// proxies use). Its proxies bind through realm$injectObjectContext, injectProxyState or
// RealmInjectable.inject, and expose their state as realmGet$proxyState or getProxyState.
package app.model.realm.internal;

public interface RealmObjectProxy extends io.realm.internal.RealmObjectProxy {

    @Override
    default void realm$injectObjectContext() {
    }

    default void injectProxyState() {
    }

    @Override
    default app.model.realm.ProxyState<?> realmGet$proxyState() {
        return getProxyState();
    }

    default app.model.realm.ProxyState<?> getProxyState() {
        return realmGet$proxyState();
    }
}

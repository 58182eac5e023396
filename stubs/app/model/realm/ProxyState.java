// Stands in for Realm (io.realm.ProxyState, under the name the app.model.realm proxies use).
package app.model.realm;

public class ProxyState<E> extends io.realm.ProxyState<E> {
    public ProxyState(E model) {
        super(model);
    }
}

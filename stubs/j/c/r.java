// Stands in for Realm (io.realm.ProxyState, shortened to j.c.r).
package j.c;

public class r<E> extends app.model.realm.ProxyState<E> {
    public r(E model) {
        super(model);
    }
}

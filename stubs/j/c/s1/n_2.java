// Stands in for Realm (io.realm.internal.RealmObjectProxy, shortened to j.c.s1.n_2): a() = the
// proxy's state, b() = bind to the row in the thread's object context.
package j.c.s1;

public interface n_2 extends app.model.realm.internal.RealmObjectProxy {

    j.c.r<?> a();

    void b();

    @Override
    default j.c.r<?> getProxyState() {
        return a();
    }
}

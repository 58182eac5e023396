// Stands in for Realm (io.realm.BaseRealm, shortened to j.c.a_2); l = the thread's object context,
// c_2 = that context's type.
package j.c;

public abstract class a_2 extends app.model.realm.BaseRealm {

    public static class c_2 extends app.model.realm.BaseRealm.RealmThreadContext {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final ThreadLocal<c_2> l = (ThreadLocal) app.model.realm.BaseRealm.objectContext;

    protected a_2(io.realm.RealmConfiguration configuration, io.realm.internal.OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }
}

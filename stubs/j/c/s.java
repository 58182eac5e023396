// Stands in for Realm (io.realm.Realm, shortened to j.c.s): a(E, j_2...) = copyToRealm.
package j.c;

public abstract class s extends io.realm.Realm {

    protected s(io.realm.RealmConfiguration configuration, io.realm.internal.OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    public <E extends z> E a(E object, j_2... flags) {
        return ((app.model.realm.Realm) this).copy(object, false);
    }
}

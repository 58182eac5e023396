package app.model.realm;

import b.w.u;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

/** Gives each test an empty database file. */
public final class RealmTestFiles {

    private RealmTestFiles() {
    }

    /** Closes this thread's database and forgets its file; returns the file's configuration. */
    public static io.realm.RealmConfiguration fresh() {
        Realm.init(RuntimeEnvironment.getApplication());
        app.model.realm.Realm realm = u.b();
        realm.close();
        Realm.deleteRealm(realm.configuration);
        return realm.configuration;
    }
}

package b.w;

import app.mobile.android.data.storage.DatabaseMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's static helpers.
 */
public class u {

    /** The database's schema version; DatabaseMigration brings older files up to it. */
    private static final long SCHEMA_VERSION = 13L;

    private static RealmConfiguration realmConfiguration;

    /** This thread's instance of the app's database (Realm.init must have run). */
    public static app.model.realm.Realm b() {
        synchronized (u.class) {
            if (realmConfiguration == null) {
                realmConfiguration = new RealmConfiguration.Builder()
                        .schemaVersion(SCHEMA_VERSION)
                        .migration(new DatabaseMigration())
                        .build();
            }
        }
        return Realm.getInstance(realmConfiguration);
    }
}

// Stands in for Realm (io.realm.RealmMigration, shortened to j.c.y): upgrades a stored schema.
package j.c;

public interface y {
    void migrate(e_2 realm, long oldVersion, long newVersion);
}

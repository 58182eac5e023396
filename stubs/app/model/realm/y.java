// Stands in for Realm (io.realm.RealmMigration, under its shortened name app.model.realm.y): a
// marker here; the migration steps live in j.c.c_2.
package app.model.realm;

public interface y {
}

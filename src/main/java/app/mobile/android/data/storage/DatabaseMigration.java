package app.mobile.android.data.storage;

import app.defaults.ResetDefaults;
import app.model.realm.f_2;

import j.c.c_2;
import j.c.e_2;
import j.c.y;

/**
 * Upgrades a stored database to the current schema. The steps themselves are in j.c.c_2, the
 * migration callback; this class supplies the per-object resets of step 9.
 */
public class DatabaseMigration implements y {

    @Override
    public void migrate(e_2 realm, long oldVersion, long newVersion) {
        new c_2(this).onMigrationNeeded(realm.h, oldVersion, newVersion);
    }

    /** A task stored before progress existed starts at 0. */
    public static void migrateTask(f_2 task) {
        ResetDefaults.resetProgress(task);
    }

    /** A note stored before name existed gets an empty name. */
    public static void migrateNote(f_2 note) {
        ResetDefaults.resetName(note);
    }
}

// Stands in for Realm (io.realm.RealmConfiguration): which Realm file to open, its schema version
// and the migration that upgrades older files. canonicalPath, path and c name the same file.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    public final String canonicalPath;
    public final String path;
    public final String c;
    public final long schemaVersion;
    public final j.c.y migration;

    RealmConfiguration(String path, long schemaVersion, j.c.y migration) {
        this.canonicalPath = this.path = this.c = path;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class Builder {
        private final File directory;
        private long schemaVersion;
        private j.c.y migration;

        /** Files go to the directory Realm.init was given. */
        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(j.c.y migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, DEFAULT_REALM_NAME).getAbsolutePath(), schemaVersion, migration);
        }
    }
}

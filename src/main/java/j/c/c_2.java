/*
 * Each step runs only when oldVersion equals its number and then advances it, so a file at version
 * 3 runs steps 3 through 12 in order within one call. Class schemas are looked up once at the
 * start. A class missing from the file yields null, and its step is skipped while the version
 * still advances.
 */
package j.c;

import app.mobile.android.data.storage.DatabaseMigration;

import io.realm.internal.OsSharedRealm;

/**
 * Upgrades the stored schema step by step, one schema version at a time.
 */
public class c_2 implements OsSharedRealm.MigrationCallback {

	public final y a;

	public c_2(y migration) {
		this.a = migration;
	}

	@Override
	public void onMigrationNeeded(OsSharedRealm realm, long oldVersion, long newVersion) {
		// Wraps the shared realm so that schema edits go through the schema m of e_2.
		e_2 dynamicRealm = new e_2(realm);
		e0 schema = dynamicRealm.m;
		c0 fileSchema = schema.b("File");
		c0 groupSchema = schema.b("Group");
		c0 userSchema = schema.b("User");
		c0 taskSchema = schema.b("Task");
		c0 noteSchema = schema.b("Note");
		c0 chatMessageSchema = schema.b("NotificationChatMessage");
		if (oldVersion == 0L) {
			if (fileSchema != null && groupSchema != null) {
				fileSchema.a("group", groupSchema);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 1L) {
			if (userSchema != null) {
				userSchema.a("jobTitle", String.class, new g_2[0]);
				userSchema.a("organisation", String.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 2L) {
			if (groupSchema != null) {
				groupSchema.a("members", Integer.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 3L) {
			if (chatMessageSchema != null) {
				chatMessageSchema.a("chatId", String.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 4L) {
			// Creates ChatMessageQueueItem unconditionally, keyed by a required deliveryId, with
			// conversation indexed and all three fields required.
			schema.a("ChatMessageQueueItem").a("deliveryId", String.class, g_2.PRIMARY_KEY, g_2.REQUIRED)
					.a("conversation", String.class, g_2.INDEXED, g_2.REQUIRED).a("body", String.class, g_2.REQUIRED);
			oldVersion += 1L;
		}
		if (oldVersion == 5L) {
			if (groupSchema != null) {
				// Reuses the Group schema fetched at the start, changing the members property that
				// step 2 added as Integer.
				groupSchema.a("members", true);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 6L) {
			if (taskSchema != null) {
				taskSchema.a("recurrence", String.class, new g_2[0]).a("recurId", String.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 7L) {
			if (taskSchema != null) {
				taskSchema.a("progress", Integer.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 8L) {
			if (noteSchema != null) {
				noteSchema.a("name", String.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 9L) {
			if (taskSchema != null) {
				// Hands DatabaseMigration::migrateTask and DatabaseMigration::migrateNote to the
				// Task and Note schemas after the field additions of steps 6 to 8.
				taskSchema.a(DatabaseMigration::migrateTask);
			}
			if (noteSchema != null) {
				noteSchema.a(DatabaseMigration::migrateNote);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 10L) {
			if (userSchema != null) {
				userSchema.a("username", String.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		if (oldVersion == 11L) {
			if (groupSchema != null) {
				groupSchema.a("crisisEnabled", Boolean.class, new g_2[0]);
			}
			oldVersion += 1L;
		}
		// The last step combines the version check with the schema check and does not advance
		// oldVersion.
		if (oldVersion == 12L && userSchema != null) {
			userSchema.a("telephone", String.class, new g_2[0]);
		}
	}
}

/*
 * Checks how the app models are stored in Realm, in three ways. Every model written comes back
 * field for field through its proxy. A task saved twice under one id is kept once, with the later
 * values. A database laid out by hand as schema version 6 is brought to 13 when the app opens it.
 * Each test starts from the emptied database file that RealmTestFiles.fresh prepares, whose
 * configuration also gives the migration test its file path.
 */
package app.model.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import b.w.u;

import com.dalvivel.android.data.api.dto.ActivityEntryDTO;
import com.dalvivel.android.data.api.dto.DiscussionDTO;
import com.dalvivel.android.data.api.dto.DiscussionReplyDTO;
import com.dalvivel.android.data.api.dto.GroupDTO;
import com.dalvivel.android.data.api.dto.NoteDTO;
import com.dalvivel.android.data.api.dto.NotificationDTO;
import com.dalvivel.android.data.api.dto.TaskCategoryDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.*;

import io.realm.RealmConfiguration;
import io.realm.RealmFieldType;
import io.realm.RealmQuery;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Proxies;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {

    /**
     * Configuration of the emptied database file; only the migration test reads its path.
     */
    private RealmConfiguration configuration;

    @Before
    public void emptyDatabase() {
        // Runs before every test, so data written by one test never reaches the next.
        configuration = RealmTestFiles.fresh();
    }

    private static UserDTO user(int id, String name) {
        return new UserDTO.Builder().id(id).name(name).email(name + "@example.org").build();
    }

    private static TaskDTO task(int id, String name) {
        TaskCategoryDTO category = new TaskCategoryDTO.Builder().name("Urgent").colorIndex(2).build();
        // The category's id is set on the field after build.
        category.id = 5L;
        // Group 9 in account 4 ("Acme"), so reading the task back has to follow task to group to
        // account.
        GroupDTO group = new GroupDTO.Builder().id(9).friendlyName("Ops")
                .account(new com.dalvivel.android.data.api.dto.AccountDTO.Builder().id(4).friendlyName("Acme").build()).build();
        // Links an author, a group with its account, and a category; progress 40 is checked after
        // the offline save.
        return new TaskDTO.Builder().id(id).friendlyName(name).status(TaskDTO.STATUS_IN_PROGRESS).dueDate(1000L)
                .author(user(3, "Ann")).group(group).category(category).progress(40).build();
    }

    /** Every stored model reads back through its proxy as it was written. */
    @Test
    public void everyModelRoundTripsThroughItsProxy() throws Exception {
        NoteDTO note = new NoteDTO.Builder().id(8).friendlyName("Minutes").viewContent("<p>x</p>").dashboard(true).build();
        NotificationDTO notification = new NotificationDTO();
        notification.id = 6;
        notification.type = "MENTION";
        ActivityEntryDTO activity = new ActivityEntryDTO.Builder().id("a1").messageCode("update.task.create")
                .user(user(3, "Ann")).lastModified(77L).build();
        DiscussionDTO discussion = new DiscussionDTO.Builder().id(12).friendlyName("Plans").author(user(3, "Ann"))
                .lastReplier(user(4, "Bob")).replies(2).build();
        DiscussionReplyDTO reply = new DiscussionReplyDTO.Builder().id(13).reply("ok").author(user(4, "Bob")).build();
        // Twelve unmanaged models, one per class in the list; the ChatMessageQueueItem wraps its
        // own ChatMessage with delivery id "d2".
        List<Object> models = Arrays.asList(new Task(task(1, "Plan")), new Note(note), new File.Builder().id(2)
                        .friendlyName("a.txt").contentType("text/plain").build(),
                new Notification(notification, null), new ActivityEntry(activity), new Discussion(discussion),
                new DiscussionReply(reply), new NotificationChatMessage("c1", "Ann", "hi"),
                new SystemNotification.Builder(50).text("Done").build(),
                new Event.Builder().id(9).friendlyName("Review").startDate(10L).dateReminder(5L).build(),
                new ChatMessage.Builder().conversation("c1").deliveryId("d1").body("yo").timestamp(5L).build(),
                new ChatMessageQueueItem(new ChatMessage.Builder().conversation("c1").deliveryId("d2").body("b").build()));
        List<Object> managed = new java.util.ArrayList<>();
        // All writes happen inside one u.b().a block, and each write's result is kept at its
        // model's index so the two lists line up.
        u.b().a(realm -> {
            for (Object model : models) {
                managed.add(realm.b((z) model));
            }
        });
        // Model classes compared so far, including those reached only through links.
        Set<Class<?>> covered = new HashSet<>();
        for (int i = 0; i < models.size(); i++) {
            // Each stored result must be a RealmObjectProxy, so the reads below go through the
            // stored copy, not the original object.
            assertTrue(managed.get(i) instanceof RealmObjectProxy);
            assertSameFields(models.get(i), managed.get(i), covered);
        }
        // Task, File and ActivityEntry reached the linked classes (User, Group, Account, TaskCategory)
        assertTrue(covered.containsAll(Arrays.asList(User.class, Group.class, Account.class, TaskCategory.class)));
    }

    /**
     * Calls every public no-argument get… or is… method that the model class itself declares, on
     * both objects, and records the class in covered. Results that are RealmObject instances are
     * compared recursively, so a linked User or Group matches when its own fields match. Any other
     * value, null included, must be equal, and a failure names the class and getter, for example
     * "Task.getProgress".
     */
    private static void assertSameFields(Object expected, Object actual, Set<Class<?>> covered) throws Exception {
        // Maps a proxy class back to its model class, so getDeclaredMethods lists the model's
        // getters and covered holds model classes.
        Class<?> model = Proxies.modelClass(expected.getClass());
        covered.add(model);
        for (Method getter : model.getDeclaredMethods()) {
            if (getter.getParameterCount() == 0 && java.lang.reflect.Modifier.isPublic(getter.getModifiers())
                    && (getter.getName().startsWith("get") || getter.getName().startsWith("is"))) {
                Object want = getter.invoke(expected);
                Object got = getter.invoke(actual);
                if (want instanceof io.realm.RealmObject) {
                    assertSameFields(want, got, covered);
                } else {
                    assertEquals(model.getSimpleName() + "." + getter.getName(), want, got);
                }
            }
        }
    }

    /** A task saved offline twice is stored once, with the later values, and is found by its id. */
    @Test
    public void offlineCopyIsUpdatedAndFoundById() {
        // Two separate write blocks with the same id 1; the second is expected to replace the
        // first.
        u.b().a(realm -> realm.b(new Task(task(1, "Plan"))));
        u.b().a(realm -> realm.b(new Task(task(1, "Plan v2"))));

        Task stored = new RealmQuery<>(u.b(), Task.class).a("id", 1).b();
        assertEquals("Plan v2", stored.getFriendlyName());
        assertEquals(Integer.valueOf(40), stored.getProgress());
        // Read through the links of the stored task, so the author and the group's account must
        // have been stored too.
        assertEquals("Ann", stored.getAuthor().getName());
        assertEquals("Acme", stored.getGroup().getAccount().getFriendlyName());
        // A single Task row shows that the second save did not add a copy.
        assertEquals(1, u.b().where(Task.class).findAll().size());
        assertNull(new RealmQuery<>(u.b(), Task.class).a("id", 2).b());
    }

    /** A database written by schema version 6 is brought to 13 when the app opens it. */
    @Test
    public void oldDatabaseIsMigrated() {
        // Seven columns left out of the hand-built file, standing for what version 6 lacked; the
        // migration must add them.
        Set<String> added = new HashSet<>(Arrays.asList("Task.recurrence", "Task.recurId", "Task.progress",
                "Note.name", "User.username", "User.telephone", "Group.crisisEnabled"));
        // Opened directly at the emptied file's path, so the tables are written without going
        // through the app.
        OsSharedRealm file = OsSharedRealm.open(configuration.canonicalPath);
        file.beginTransaction();
        for (OsObjectSchemaInfo schema : Proxies.expectedSchemas()) {
            Table table = file.createTable(Table.getTableNameForClass(schema.getClassName()));
            for (Property property : schema.getProperties()) {
                if (added.contains(schema.getClassName() + "." + property.name)) {
                    continue;
                }
                // Link columns take their target class; every other column is nullable exactly
                // when its property is not required.
                long column = property.type == RealmFieldType.OBJECT ? table.addColumnLink(property.name, property.linkTarget)
                        : table.addColumn(property.type, property.name, !property.required);
                if (property.primaryKey) {
                    table.setPrimaryKey(column);
                }
            }
        }
        Table tasks = file.getTable("class_Task");
        // One task with id 1 and one note with id 8, whose added columns are checked after
        // migration.
        tasks.set(tasks.getColumnIndex("id"), tasks.addRow(), 1);
        Table notes = file.getTable("class_Note");
        notes.set(notes.getColumnIndex("id"), notes.addRow(), 8);
        // Stamps the file as version 6 before the commit, so the app's first open sees an old
        // database.
        file.setSchemaVersion(6);
        file.commitTransaction();

        // The app's first open of the file, which triggers the migration.
        Task task = new RealmQuery<>(u.b(), Task.class).a("id", 1).b();
        // The added progress column reads 0, not null, and the added note name reads as an empty
        // string.
        assertEquals(Integer.valueOf(0), task.getProgress());
        assertEquals("", new RealmQuery<>(u.b(), Note.class).a("id", 8).b().getName());
        // The open handle now reads 13, the version written by the migration.
        assertEquals(13, file.getSchemaVersion());
    }
}

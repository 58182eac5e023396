/*
 * Maps the Task model onto a Realm table row: each accessor reads or writes a column of the row
 * held in proxyState, using column indexes that TaskColumnInfo resolves against the schema
 * described by createExpectedObjectSchemaInfo. Within this file, proxies are built only by
 * copyOrUpdate and copy. Each of them fills the shared thread context with realm, row and column
 * info, constructs the proxy (whose state injectProxyState pulls from that context), and clears
 * the context again. Setters take one path while the proxy is under construction, where they write
 * through the table only when acceptDefaultValue is set, and another path afterwards that first
 * checks the realm. copyOrUpdate either overwrites the row that has the same id (through update)
 * or inserts a new row (through copy), recursing into the author, group and category links through
 * a cache shared by the whole operation.
 */
package app.model.realm;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.RealmObjectProxy;
import app.model.realm.internal.Row;
import app.util.StringHelper;

import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.TaskCategory;
import com.dalvivel.android.model.User;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends Task so callers handle an ordinary Task while each realmGet$ and realmSet$ call is
 * redirected to the row. The object's identity is therefore the row, which is why equals and
 * hashCode use realm path, table name and row index rather than field values.
 */
@SuppressWarnings("all")
public class TaskRealmProxy extends Task
        implements RealmObjectProxy, TaskRealmProxyInterface {

    /**
     * Built once when the class loads; it lists the sixteen persisted properties the Task table is
     * expected to have, so its names must stay in step with the addColumnDetails calls in
     * TaskColumnInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only by injectProxyState from the thread context; every accessor reads its column
     * indexes from here, so an accessor called before injection throws NullPointerException.
     */
    public TaskColumnInfo columnInfo;
    /**
     * Holds the realm and the row, plus the construction flags (underConstruction,
     * acceptDefaultValue, excludeFields) that decide which branch each setter takes.
     */
    public ProxyState<Task> proxyState;

    /**
     * Resolves each Task property name to its column index in the opened schema once, so accessors
     * use cached numbers and never look columns up by name.
     */
    public static final class TaskColumnInfo extends ColumnInfo {
        public long idIndex;
        public long friendlyNameIndex;
        public long authorIndex;
        public long completedIndex;
        public long dateCreatedIndex;
        public long lastModifiedIndex;
        public long descriptionIndex;
        public long dueDateIndex;
        public long groupIndex;
        public long statusIndex;
        public long statusCodeIndex;
        public long timeZoneIdIndex;
        public long categoryIndex;
        public long recurrenceIndex;
        public long recurIdIndex;
        public long progressIndex;
        /**
         * Highest column index of the Task table; copy and update pass it to OsObjectBuilder to
         * size the builder.
         */
        public long maxColumnIndexValue;

        public TaskColumnInfo(OsSchemaInfo schemaInfo) {
            // 16 matches the sixteen addColumnDetails calls below and has to change together with
            // them.
            super(16, true);
            // The table name "Task" must match the name given to the builder in
            // createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo info = schemaInfo.getObjectSchemaInfo("Task");
            // Each call passes the Java field name and the column name; for all sixteen properties
            // here the two are identical.
            this.idIndex = addColumnDetails("id", "id", info);
            this.friendlyNameIndex = addColumnDetails("friendlyName", "friendlyName", info);
            this.authorIndex = addColumnDetails("author", "author", info);
            this.completedIndex = addColumnDetails("completed", "completed", info);
            this.dateCreatedIndex = addColumnDetails("dateCreated", "dateCreated", info);
            this.lastModifiedIndex = addColumnDetails("lastModified", "lastModified", info);
            this.descriptionIndex = addColumnDetails("description", "description", info);
            this.dueDateIndex = addColumnDetails("dueDate", "dueDate", info);
            this.groupIndex = addColumnDetails("group", "group", info);
            this.statusIndex = addColumnDetails("status", "status", info);
            this.statusCodeIndex = addColumnDetails("statusCode", "statusCode", info);
            this.timeZoneIdIndex = addColumnDetails("timeZoneId", "timeZoneId", info);
            this.categoryIndex = addColumnDetails("category", "category", info);
            this.recurrenceIndex = addColumnDetails("recurrence", "recurrence", info);
            this.recurIdIndex = addColumnDetails("recurId", "recurId", info);
            this.progressIndex = addColumnDetails("progress", "progress", info);
            this.maxColumnIndexValue = info.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one from src, so an existing TaskColumnInfo can
         * be refreshed in place. Both arguments must be TaskColumnInfo or the casts throw
         * ClassCastException. A field added to this class but not copied here would keep its old
         * index in dst.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TaskColumnInfo src = (TaskColumnInfo) rawSrc;
            final TaskColumnInfo dst = (TaskColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.friendlyNameIndex = src.friendlyNameIndex;
            dst.authorIndex = src.authorIndex;
            dst.completedIndex = src.completedIndex;
            dst.dateCreatedIndex = src.dateCreatedIndex;
            dst.lastModifiedIndex = src.lastModifiedIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.dueDateIndex = src.dueDateIndex;
            dst.groupIndex = src.groupIndex;
            dst.statusIndex = src.statusIndex;
            dst.statusCodeIndex = src.statusCodeIndex;
            dst.timeZoneIdIndex = src.timeZoneIdIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.recurrenceIndex = src.recurrenceIndex;
            dst.recurIdIndex = src.recurIdIndex;
            dst.progressIndex = src.progressIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * proxyState is dereferenced here, so it must already be injected when this body runs; this is
     * why copy and copyOrUpdate fill the thread context before calling new. Marking construction
     * finished moves every setter from the construction branch to the checked branch.
     */
    public TaskRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Builds column info for the given schema; the same as calling the TaskColumnInfo constructor.
     */
    public static TaskColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TaskColumnInfo(schemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 16 and 0 describe sixteen persisted properties and no computed ones. For plain
        // properties the three booleans are primary key, indexed and required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Task", 16, 0);
        // id is the only primary key and is indexed and required. Primitive columns are also
        // required, while string columns are optional and therefore accept null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("friendlyName", RealmFieldType.STRING, false, false, false);
        // Link properties name their target class instead of flags; author, group and category are
        // the three links, and copy and update handle them apart from the scalars.
        builder.addPersistedLinkProperty("author", RealmFieldType.OBJECT, "User");
        builder.addPersistedProperty("completed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("dateCreated", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("lastModified", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dueDate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("group", RealmFieldType.OBJECT, "Group");
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("statusCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("timeZoneId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("category", RealmFieldType.OBJECT, "TaskCategory");
        builder.addPersistedProperty("recurrence", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recurId", RealmFieldType.STRING, false, false, false);
        // progress is the only optional integer column, which matches its nullable Integer
        // accessors.
        builder.addPersistedProperty("progress", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    @Override
    @SuppressWarnings("cast")
    public void injectProxyState() {
        // Returns at once when state already exists, so repeated calls keep the first context.
        if (proxyState != null) {
            return;
        }
        // The caller must have filled this context beforehand, as copy and copyOrUpdate do; every
        // value below is copied from it.
        final BaseRealm.RealmThreadContext context = BaseRealm.threadContext.get();
        // Throws ClassCastException if the context holds column info for another class.
        columnInfo = (TaskColumnInfo) context.columnInfo;
        proxyState = new ProxyState<Task>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        // The column is stored as a long, and the int cast keeps only its low 32 bits: a stored
        // 4294967297 would come back as 1. Like every getter here, this one has the realm check
        // itself before the row is read.
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$id(int value) {
        // The primary key is never written through this setter. During construction the call does
        // nothing, because copy writes id through the builder when the row is created; after
        // construction the setter runs the realm check and then always throws RealmException.
        if (proxyState.underConstruction) {
        } else {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$friendlyName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.friendlyNameIndex);
    }

    @Override
    public void realmSet$friendlyName(String value) {
        // Construction branch: the write is skipped unless acceptDefaultValue is set, which copy
        // and copyOrUpdate both clear, and it goes through the table using the row's index. The
        // other string setters below follow the same two-branch pattern.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.friendlyNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.friendlyNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        // After construction the realm is checked before any write; a null value becomes setNull
        // and any other value becomes setString.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.friendlyNameIndex);
        } else {
            proxyState.row.setString(columnInfo.friendlyNameIndex, value);
        }
    }

    @Override
    public User realmGet$author() {
        proxyState.realm.checkIfValid();
        // An unset link yields null without touching the User table.
        if (proxyState.row.isNullLink(columnInfo.authorIndex)) {
            return null;
        }
        // Otherwise the linked row index is turned into a managed User through realm.get, with no
        // excluded fields.
        return proxyState.realm.get(User.class, proxyState.row.getLink(columnInfo.authorIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$author(User value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // During construction, a field named in excludeFields is left untouched, on top of the
            // acceptDefaultValue rule.
            if (proxyState.excludeFields.contains("author")) {
                return;
            }
            // An unmanaged User is first copied into this realm with copyToRealm so that there is
            // a row to link to.
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                // The cast throws ClassCastException if the proxy's realm is not a Realm.
                final Realm realm = (Realm) ((ProxyState) proxyState).realm;
                value = realm.copyToRealm(value, new CopyFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.authorIndex);
            } else {
                proxyState.checkValidObject(value);
                // A link stores the target's row index, so value must be a proxy at this point;
                // after copyToRealm above, an unmanaged value has become one.
                row.getTable().setLink(columnInfo.authorIndex, row.getIndex(), ((RealmObjectProxy) value).getProxyState().row.getIndex(), true);
            }
            return;
        }

        // After construction no copyToRealm happens: a non-null value goes straight to
        // checkValidObject and then its row index is written into the link column.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.authorIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.authorIndex, ((RealmObjectProxy) value).getProxyState().row.getIndex());
    }

    @Override
    public boolean realmGet$completed() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.completedIndex);
    }

    @Override
    public void realmSet$completed(boolean value) {
        // Same two-branch rule as the string setters; a boolean column has no null case.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.completedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.completedIndex, value);
    }

    @Override
    public long realmGet$dateCreated() {
        proxyState.realm.checkIfValid();
        // Returns the stored long unchanged; no conversion is applied on read or write.
        return proxyState.row.getLong(columnInfo.dateCreatedIndex);
    }

    @Override
    public void realmSet$dateCreated(long value) {
        // Same two-branch rule; the long is written as is.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.dateCreatedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.dateCreatedIndex, value);
    }

    @Override
    public long realmGet$lastModified() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.lastModifiedIndex);
    }

    @Override
    public void realmSet$lastModified(long value) {
        // Same two-branch rule as dateCreated.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.lastModifiedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.lastModifiedIndex, value);
    }

    @Override
    public String realmGet$description() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.descriptionIndex);
        } else {
            proxyState.row.setString(columnInfo.descriptionIndex, value);
        }
    }

    /**
     * Plain long column, read without conversion.
     */
    @Override
    public long realmGet$dueDate() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.dueDateIndex);
    }

    @Override
    public void realmSet$dueDate(long value) {
        // Same two-branch rule as the other long setters.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.dueDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.dueDateIndex, value);
    }

    @Override
    public Group realmGet$group() {
        proxyState.realm.checkIfValid();
        // A null link yields null; otherwise the Group is fetched by the linked row index.
        if (proxyState.row.isNullLink(columnInfo.groupIndex)) {
            return null;
        }
        return proxyState.realm.get(Group.class, proxyState.row.getLink(columnInfo.groupIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$group(Group value) {
        // Same scheme as realmSet$author, with "group" as the excluded-field name and Group as the
        // link target.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("group")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                final Realm realm = (Realm) ((ProxyState) proxyState).realm;
                value = realm.copyToRealm(value, new CopyFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.groupIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.groupIndex, row.getIndex(), ((RealmObjectProxy) value).getProxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.groupIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.groupIndex, ((RealmObjectProxy) value).getProxyState().row.getIndex());
    }

    /**
     * Nullable string column; a stored null is returned as null.
     */
    @Override
    public String realmGet$status() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.statusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.statusIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.statusIndex);
        } else {
            proxyState.row.setString(columnInfo.statusIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$statusCode() {
        // Narrowed from long to int, the same as id.
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.statusCodeIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$statusCode(int value) {
        // The int widens to long without loss, and realmGet$statusCode narrows it back, so every
        // int value round-trips exactly.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.statusCodeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.statusCodeIndex, (long) value);
    }

    /**
     * Nullable string column, read as stored.
     */
    @Override
    public String realmGet$timeZoneId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.timeZoneIdIndex);
    }

    @Override
    public void realmSet$timeZoneId(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.timeZoneIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.timeZoneIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.timeZoneIdIndex);
        } else {
            proxyState.row.setString(columnInfo.timeZoneIdIndex, value);
        }
    }

    @Override
    public TaskCategory realmGet$category() {
        proxyState.realm.checkIfValid();
        // A null link yields null; otherwise the TaskCategory is fetched by the linked row index.
        if (proxyState.row.isNullLink(columnInfo.categoryIndex)) {
            return null;
        }
        return proxyState.realm.get(TaskCategory.class, proxyState.row.getLink(columnInfo.categoryIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$category(TaskCategory value) {
        // Same scheme as realmSet$author, with "category" as the excluded-field name and
        // TaskCategory as the target.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("category")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                final Realm realm = (Realm) ((ProxyState) proxyState).realm;
                value = realm.copyToRealm(value, new CopyFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.categoryIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.categoryIndex, row.getIndex(), ((RealmObjectProxy) value).getProxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.categoryIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.categoryIndex, ((RealmObjectProxy) value).getProxyState().row.getIndex());
    }

    /**
     * Nullable string column, read as stored.
     */
    @Override
    public String realmGet$recurrence() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.recurrenceIndex);
    }

    @Override
    public void realmSet$recurrence(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.recurrenceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.recurrenceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.recurrenceIndex);
        } else {
            proxyState.row.setString(columnInfo.recurrenceIndex, value);
        }
    }

    @Override
    public String realmGet$recurId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.recurIdIndex);
    }

    @Override
    public void realmSet$recurId(String value) {
        // Same two-branch string pattern as realmSet$friendlyName.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.recurIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.recurIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.recurIdIndex);
        } else {
            proxyState.row.setString(columnInfo.recurIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$progress() {
        proxyState.realm.checkIfValid();
        // The isNull check comes before getLong because the column is optional; a stored null is
        // returned as a Java null rather than 0.
        if (proxyState.row.isNull(columnInfo.progressIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.progressIndex);
    }

    @Override
    public void realmSet$progress(Integer value) {
        // null becomes setNull; any other value is unboxed with longValue for the long column, on
        // both branches.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.progressIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.progressIndex, row.getIndex(), value.longValue(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.progressIndex);
        } else {
            proxyState.row.setLong(columnInfo.progressIndex, value.longValue());
        }
    }

    @Override
    public String toString() {
        // An object that RealmObjectHelper.isValid rejects prints only "Invalid object", and the
        // row is never read.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        // Each field becomes a "{name:value}" group, and the groups are joined by commas. Linked
        // objects print only their type name or "null", so no linked row is read beyond the null
        // test. Each nullable getter is called twice: once for the test and once for the value.
        StringBuilder builder = StringHelper.newBuilderWith("Task = proxy[", "{id:");
        builder.append(realmGet$id());
        builder.append("}");
        builder.append(",");
        builder.append("{friendlyName:");
        // Arguments follow the order value, closing brace, comma, next label, matching the
        // separate appends used for the primitive fields.
        StringHelper.append(builder, realmGet$friendlyName() != null ? realmGet$friendlyName() : "null", "}", ",", "{author:");
        StringHelper.append(builder, realmGet$author() != null ? "User" : "null", "}", ",", "{completed:");
        builder.append(realmGet$completed());
        builder.append("}");
        builder.append(",");
        builder.append("{dateCreated:");
        builder.append(realmGet$dateCreated());
        builder.append("}");
        builder.append(",");
        builder.append("{lastModified:");
        builder.append(realmGet$lastModified());
        builder.append("}");
        builder.append(",");
        builder.append("{description:");
        StringHelper.append(builder, realmGet$description() != null ? realmGet$description() : "null", "}", ",", "{dueDate:");
        builder.append(realmGet$dueDate());
        builder.append("}");
        builder.append(",");
        builder.append("{group:");
        StringHelper.append(builder, realmGet$group() != null ? "Group" : "null", "}", ",", "{status:");
        StringHelper.append(builder, realmGet$status() != null ? realmGet$status() : "null", "}", ",", "{statusCode:");
        builder.append(realmGet$statusCode());
        builder.append("}");
        builder.append(",");
        builder.append("{timeZoneId:");
        StringHelper.append(builder, realmGet$timeZoneId() != null ? realmGet$timeZoneId() : "null", "}", ",", "{category:");
        StringHelper.append(builder, realmGet$category() != null ? "TaskCategory" : "null", "}", ",", "{recurrence:");
        StringHelper.append(builder, realmGet$recurrence() != null ? realmGet$recurrence() : "null", "}", ",", "{recurId:");
        StringHelper.append(builder, realmGet$recurId() != null ? realmGet$recurId() : "null", "}", ",", "{progress:");
        // progress is boxed, so it is held as Object to append either the number or the text
        // "null".
        Object progress = realmGet$progress() != null ? realmGet$progress() : "null";
        return builder.append(progress).append("}").append("]").toString();
    }

    public static Task copyOrUpdate(Realm realm, TaskColumnInfo columnInfo, Task object, boolean update,
                                    Map<RealmModel, RealmObjectProxy> cache, Set<CopyFlag> flags) {
        // An object already managed by a realm on another thread is rejected with
        // IllegalArgumentException, and one managed by a realm with the same path is returned as
        // is. A managed object from another path on the same thread falls through and is copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().realm != null) {
                final BaseRealm otherRealm = proxy.getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmThreadContext threadContext = BaseRealm.threadContext.get();
        // The cache maps source objects to their managed counterparts for the whole operation, so
        // an object reached twice, for example through two links, is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Task) cachedRealmObject;
        }

        Task realmObject = null;
        boolean canUpdate = update;
        // The primary key is looked up only when update is set. For example, with update true and
        // id 42 but no row holding 42, findFirstLong gives -1, canUpdate turns false, and copy
        // inserts a fresh row.
        if (canUpdate) {
            Table table = realm.schema.getTable(Task.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    threadContext.realm = realm;
                    threadContext.row = table.getUncheckedRow(rowIndex);
                    threadContext.columnInfo = columnInfo;
                    // With acceptDefaultValue false, setters called while the proxy is being built
                    // return without writing, so the existing row stays intact until update writes
                    // it.
                    threadContext.acceptDefaultValue = false;
                    threadContext.excludeFields = Collections.<String>emptyList();
                    realmObject = new TaskRealmProxy();
                    // Caching before update runs lets a link cycle that leads back to this object
                    // resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Clearing in finally keeps this row out of the next proxy built on this
                    // thread, even when construction throws.
                    threadContext.clear();
                }
            }
        }

        // copy receives the update flag and hands it to the linked objects' copyOrUpdate calls, so
        // linked rows can still be updated when the Task row itself is new.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    private static Task copy(Realm realm, TaskColumnInfo columnInfo, Task newObject, boolean update,
                             Map<RealmModel, RealmObjectProxy> cache, Set<CopyFlag> flags) {
        // Inserts a new row in two steps. Scalars, id included, go through one builder before
        // createNewObject. A proxy is then built over that row and cached, and only after that are
        // the three links set, since a link needs the Task row to exist.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Task) cachedRealmObject;
        }

        Table table = realm.schema.getTable(Task.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // author, group and category are left out of the builder; they are set on realmCopy once
        // the row exists.
        builder.addInteger(columnInfo.idIndex, Integer.valueOf(newObject.realmGet$id()));
        builder.addString(columnInfo.friendlyNameIndex, newObject.realmGet$friendlyName());
        builder.addBoolean(columnInfo.completedIndex, Boolean.valueOf(newObject.realmGet$completed()));
        builder.addInteger(columnInfo.dateCreatedIndex, Long.valueOf(newObject.realmGet$dateCreated()));
        builder.addInteger(columnInfo.lastModifiedIndex, Long.valueOf(newObject.realmGet$lastModified()));
        builder.addString(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.addInteger(columnInfo.dueDateIndex, Long.valueOf(newObject.realmGet$dueDate()));
        builder.addString(columnInfo.statusIndex, newObject.realmGet$status());
        builder.addInteger(columnInfo.statusCodeIndex, Integer.valueOf(newObject.realmGet$statusCode()));
        builder.addString(columnInfo.timeZoneIdIndex, newObject.realmGet$timeZoneId());
        builder.addString(columnInfo.recurrenceIndex, newObject.realmGet$recurrence());
        builder.addString(columnInfo.recurIdIndex, newObject.realmGet$recurId());
        // progress is passed as a possibly null Integer, matching its optional column.
        builder.addInteger(columnInfo.progressIndex, newObject.realmGet$progress());

        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmThreadContext threadContext = BaseRealm.threadContext.get();
        final RealmSchema realmSchema = realm.getSchema();
        realmSchema.checkColumnInfo();
        // The proxy gets the schema's current column info, fetched after checkColumnInfo, rather
        // than the columnInfo parameter.
        final ColumnInfo columnInfoCopy = realmSchema.columnIndices.getColumnInfo(Task.class);
        final List<String> excludeFieldNames = Collections.emptyList();
        threadContext.realm = realm;
        threadContext.row = row;
        threadContext.columnInfo = columnInfoCopy;
        threadContext.acceptDefaultValue = false;
        threadContext.excludeFields = excludeFieldNames;

        TaskRealmProxy realmCopy = new TaskRealmProxy();
        // Cleared right after construction so that later proxies built on this thread do not pick
        // up this row.
        threadContext.clear();
        // Cached before the links are resolved, so a linked object that points back to this source
        // finds realmCopy instead of copying it again.
        cache.put(newObject, realmCopy);

        User authorObj = newObject.realmGet$author();
        if (authorObj == null) {
            // realmCopy has finished construction, so this goes through the checked setter branch,
            // which accepts null or a managed value.
            realmCopy.realmSet$author(null);
        } else {
            // A User already copied during this operation is reused.
            User cache2 = (User) cache.get(authorObj);
            if (cache2 != null) {
                realmCopy.realmSet$author(cache2);
            } else {
                RealmSchema schema = realm.schema;
                schema.checkColumnInfo();
                // Otherwise the User is copied or updated recursively with the same update flag,
                // cache and flags, and the managed result is linked.
                realmCopy.realmSet$author(UserRealmProxy.copyOrUpdate(realm, (UserRealmProxy.UserColumnInfo) schema.columnIndices.getColumnInfo(User.class),
                        authorObj, update, cache, flags));
            }
        }

        Group groupObj = newObject.realmGet$group();
        if (groupObj == null) {
            realmCopy.realmSet$group(null);
        } else {
            // Same cache-then-recurse rule as author, for Group.
            Group cache2 = (Group) cache.get(groupObj);
            if (cache2 != null) {
                realmCopy.realmSet$group(cache2);
            } else {
                RealmSchema schema = realm.schema;
                schema.checkColumnInfo();
                realmCopy.realmSet$group(GroupRealmProxy.copyOrUpdate(realm, (GroupRealmProxy.GroupColumnInfo) schema.columnIndices.getColumnInfo(Group.class),
                        groupObj, update, cache, flags));
            }
        }

        TaskCategory categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            realmCopy.realmSet$category(null);
        } else {
            // Same cache-then-recurse rule as author, for TaskCategory.
            TaskCategory cache2 = (TaskCategory) cache.get(categoryObj);
            if (cache2 != null) {
                realmCopy.realmSet$category(cache2);
            } else {
                RealmSchema schema = realm.schema;
                schema.checkColumnInfo();
                realmCopy.realmSet$category(TaskCategoryRealmProxy.copyOrUpdate(realm, (TaskCategoryRealmProxy.TaskCategoryColumnInfo) schema.columnIndices.getColumnInfo(TaskCategory.class),
                        categoryObj, update, cache, flags));
            }
        }

        return realmCopy;
    }

    // Writes every field of newObject over the existing row that realmObject points to.
    private static Task update(Realm realm, TaskColumnInfo columnInfo, Task realmObject, Task newObject, Map<RealmModel, RealmObjectProxy> cache,
                               Set<CopyFlag> flags) {
        // Unlike copy, the links go into the same builder as the scalars. Any linked object not
        // already in the cache is passed to copyOrUpdate with update fixed at true, so linked rows
        // with matching keys are overwritten as well.
        Table table = realm.schema.getTable(Task.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addInteger(columnInfo.idIndex, Integer.valueOf(newObject.realmGet$id()));
        builder.addString(columnInfo.friendlyNameIndex, newObject.realmGet$friendlyName());
        User authorObj = newObject.realmGet$author();
        if (authorObj == null) {
            // A null link is written as an explicit null so that any link already in the row is
            // removed.
            OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.authorIndex);
        } else {
            User cache2 = (User) cache.get(authorObj);
            if (cache2 != null) {
                builder.addObject(columnInfo.authorIndex, cache2);
            } else {
                RealmSchema schema = realm.schema;
                schema.checkColumnInfo();
                builder.addObject(columnInfo.authorIndex, UserRealmProxy.copyOrUpdate(realm, (UserRealmProxy.UserColumnInfo) schema.columnIndices.getColumnInfo(User.class), authorObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.completedIndex, Boolean.valueOf(newObject.realmGet$completed()));
        builder.addInteger(columnInfo.dateCreatedIndex, Long.valueOf(newObject.realmGet$dateCreated()));
        builder.addInteger(columnInfo.lastModifiedIndex, Long.valueOf(newObject.realmGet$lastModified()));
        builder.addString(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.addInteger(columnInfo.dueDateIndex, Long.valueOf(newObject.realmGet$dueDate()));
        Group groupObj = newObject.realmGet$group();
        if (groupObj == null) {
            // Explicit null clears an existing group link.
            OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.groupIndex);
        } else {
            Group cache2 = (Group) cache.get(groupObj);
            if (cache2 != null) {
                builder.addObject(columnInfo.groupIndex, cache2);
            } else {
                RealmSchema schema = realm.schema;
                schema.checkColumnInfo();
                builder.addObject(columnInfo.groupIndex, GroupRealmProxy.copyOrUpdate(realm, (GroupRealmProxy.GroupColumnInfo) schema.columnIndices.getColumnInfo(Group.class), groupObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.statusIndex, newObject.realmGet$status());
        builder.addInteger(columnInfo.statusCodeIndex, Integer.valueOf(newObject.realmGet$statusCode()));
        builder.addString(columnInfo.timeZoneIdIndex, newObject.realmGet$timeZoneId());
        TaskCategory categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            // Explicit null clears an existing category link.
            OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.categoryIndex);
        } else {
            TaskCategory cache2 = (TaskCategory) cache.get(categoryObj);
            if (cache2 != null) {
                builder.addObject(columnInfo.categoryIndex, cache2);
            } else {
                RealmSchema schema = realm.schema;
                schema.checkColumnInfo();
                builder.addObject(columnInfo.categoryIndex, TaskCategoryRealmProxy.copyOrUpdate(realm, (TaskCategoryRealmProxy.TaskCategoryColumnInfo) schema.columnIndices.getColumnInfo(TaskCategory.class), categoryObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.recurrenceIndex, newObject.realmGet$recurrence());
        builder.addString(columnInfo.recurIdIndex, newObject.realmGet$recurId());
        builder.addInteger(columnInfo.progressIndex, newObject.realmGet$progress());
        // realmObject is the proxy that copyOrUpdate built over this row; it is returned unchanged
        // after the write.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Two proxies are equal only when they are of exactly this class and refer to the same row:
     * same realm path, same table name and same row index. Field values play no part, so a plain
     * Task, or a subclass of this proxy, never compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> clazz = o.getClass();
            if (TaskRealmProxy.class == clazz) {
                TaskRealmProxy other = (TaskRealmProxy) o;
                String thisPath = proxyState.realm.configuration.path;
                String otherPath = other.proxyState.realm.configuration.path;
                // Null-aware comparison: two null paths count as equal, and one null with one
                // non-null counts as different.
                if (thisPath != null ? !thisPath.equals(otherPath) : otherPath != null){
                    return false;
                }

                String thisName = proxyState.row.getTable().getName();
                String otherName = other.proxyState.row.getTable().getName();
                // Same null-aware rule for table names.
                if (thisName != null ? !thisName.equals(otherName) : otherName != null){
                    return false;
                }

                // Check that object points to the same index of Table.
                return proxyState.row.getIndex() == other.proxyState.row.getIndex();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same three inputs as equals with the 17 and 31 scheme, so equal proxies hash
        // alike. The row index is folded to 32 bits by XOR of its halves: index 5 gives 5, and
        // index 4294967296 gives 1.
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Lets other proxies read this object's state; the link setters use its row.getIndex() when
     * this Task is the target of a link.
     */
    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }
}

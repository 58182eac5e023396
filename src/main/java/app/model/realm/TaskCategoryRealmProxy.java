/*
 * Maps a TaskCategory onto a three-column table row keyed by a nullable long id, with an optional
 * name and a required int color index. The static schema and the nested column-info class fix the
 * column indices. Instances take their realm and row from the thread's BaseRealm.objectContext in
 * realm$injectObjectContext and read and write that row through the indices. copyOrUpdate either
 * overwrites the row whose id matches or inserts a new one, filling the thread context just before
 * constructing each proxy and clearing it after. Proxies compare and hash by realm file path,
 * table name and row index, not by field values.
 */
package app.model.realm;

import com.dalvivel.android.model.TaskCategory;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.RealmObjectProxy;
import app.model.realm.internal.Row;
import app.util.StringHelper;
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

public class TaskCategoryRealmProxy extends TaskCategory implements RealmObjectProxy, TaskCategoryFields {
    /**
     * Built once at class load; lists the three properties in the same order as the column indices
     * below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TaskCategory", 3, 0);
        // id is an integer primary key, indexed and not required, hence the boxed Long accessors
        // and the null branch in copyOrUpdate.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        // colorIndex is required, so it is read and written as a primitive with no null branch.
        builder.addPersistedProperty("colorIndex", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Keeps the resolved index of each TaskCategory column so accessors never look a column up by
     * name.
     */
    public static final class TaskCategoryColumnInfo extends ColumnInfo {
        public long idIndex;
        public long nameIndex;
        public long colorIndexIndex;
        /**
         * Handed to OsObjectBuilder whenever copyOrUpdate writes a row.
         */
        public long maxColumnIndex;

        public TaskCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the three addColumnDetails calls below.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TaskCategory");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.colorIndexIndex = addColumnDetails("colorIndex", "colorIndex", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            TaskCategoryColumnInfo src2 = (TaskCategoryColumnInfo) src;
            TaskCategoryColumnInfo dst2 = (TaskCategoryColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.nameIndex = src2.nameIndex;
            dst2.colorIndexIndex = src2.colorIndexIndex;
            dst2.maxColumnIndex = src2.maxColumnIndex;
        }
    }

    /**
     * Filled once by realm$injectObjectContext together with proxyState and read by every
     * accessor.
     */
    public TaskCategoryColumnInfo columnInfo;
    public ProxyState<TaskCategory> proxyState;

    /**
     * Ends the construction phase, after which setters write straight to the row.
     */
    public TaskCategoryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    public static TaskCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TaskCategoryColumnInfo(schemaInfo);
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override
    public void realm$injectObjectContext() {
        // A proxy is bound at most once; later calls keep the first binding.
        if (proxyState != null) {
            return;
        }
        // The context's values are copied now because copyOrUpdate clears the context right after
        // constructing the proxy.
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        columnInfo = (TaskCategoryColumnInfo) threadContext.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = threadContext.realm;
        proxyState.row = threadContext.row;
        proxyState.acceptDefaultValue = threadContext.acceptDefaultValue;
        proxyState.excludeFields = threadContext.excludeFields;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || TaskCategoryRealmProxy.class != other.getClass()) {
            return false;
        }

        TaskCategoryRealmProxy aTaskCategory = (TaskCategoryRealmProxy) other;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aTaskCategory.proxyState.realm.configuration.canonicalPath;
        // The ternary lets a null path match only another null path; the table-name check below
        // works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aTaskCategory.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        return proxyState.row.getIndex() == aTaskCategory.proxyState.row.getIndex();
    }

    @Override
    public int hashCode() {
        // Mixes the same three values equals compares, so equal proxies hash alike; example: with
        // a null path and table name and row index 5, 17 becomes 527, then 16337, then 31 × 16337
        // + 5 = 506452.
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    // RealmModel::getters
    @Override
    public int realmGet$colorIndex() {
        proxyState.realm.checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
        // reads back as 1.
        return (int) proxyState.row.getLong(columnInfo.colorIndexIndex);
    }

    @Override
    public Long realmGet$id() {
        proxyState.realm.checkIfValid();
        // id is nullable, so a null cell is checked first and returned as null rather than read as
        // a number.
        if (proxyState.row.isNull(columnInfo.idIndex)) {
            return null;
        }
        return proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    // RealmModel::setters
    @Override
    public void realmSet$colorIndex(int value) {
        // After construction the value goes straight to the row; during construction it is
        // written, flagged as a default, only when acceptDefaultValue is set, and is otherwise
        // dropped, as happens for proxies made by copyOrUpdate.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            proxyState.row.setLong(columnInfo.colorIndexIndex, value);
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.colorIndexIndex, row.getIndex(), value, true);
        }
    }

    @Override
    public void realmSet$id(Long value) {
        // The key cannot change once constructed: after construction the call throws, and during
        // construction it is ignored because OsObjectBuilder already stored the id.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$name(String value) {
        // Same two phases as the colorIndex setter, plus setNull for a null name since the column
        // is optional.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.nameIndex);
            } else {
                proxyState.row.setString(columnInfo.nameIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
        }
    }

    // RealmObject::toString
    @Override
    public String toString() {
        // Checked before any getter runs, because each getter validates the realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }

        final StringBuilder builder = StringHelper.newBuilder("TaskCategory = proxy[", "{id:");
        // A null key is shown as the text null; the remaining fields follow in schema order, each
        // wrapped in braces.
        builder.append(realmGet$id() != null ? realmGet$id() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{name:");
        StringHelper.appendAll(builder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{colorIndex:");

        // colorIndex cannot be null, so it is appended as a number before the bracket is closed.
        return builder.append(realmGet$colorIndex()).append("}").append("]").toString();
    }

    // Returns the managed copy of the object; when updating, the row with the same primary key is overwritten
    public static TaskCategory copyOrUpdate(Realm realm, TaskCategoryColumnInfo columnInfo, TaskCategory object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<CopyFlag> flags) {
        // A managed source from another thread is rejected; one already in this realm file is
        // returned as is; one from a different file on this thread is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }

        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        // A source already copied with this cache gets back its earlier copy.
        final RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (TaskCategory) cachedObject;
        }

        TaskCategory realmObject = null;
        if (update) {
            final Table table = realm.schema.getTable(TaskCategory.class);
            final long pkColumnIndex = columnInfo.idIndex;
            final Number id = object.realmGet$id();

            final long rowIndex;

            // The lookup follows the key's nullability: findFirstNull for a null id, otherwise
            // findFirstLong on the unboxed value, so id 7 searches for 7L.
            if (id == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, id.longValue());
            }

            // Without a matching row, update mode becomes an insert.
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                // The context is filled so the new proxy binds to the found row, then cleared in
                // finally so no later proxy on this thread picks it up.
                try {
                    final UncheckedRow row = table.getUncheckedRow(rowIndex);
                    final List<String> excludeFields = Collections.emptyList();
                    threadContext.realm = realm;
                    threadContext.row = row;
                    threadContext.columnInfo = columnInfo;
                    threadContext.acceptDefaultValue = false;
                    threadContext.excludeFields = excludeFields;
                    realmObject = new TaskCategoryRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadContext.clear();
                }
            }
        }

        // Reached only when the row exists; updateExistingObject overwrites its id, name and
        // colorIndex with the source's values.
        if (update) {
            final Table table = realm.schema.getTable(TaskCategory.class);
            final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.addInteger(columnInfo.colorIndexIndex, object.realmGet$colorIndex());
            builder.updateExistingObject();
        } else {
            realmObject = (TaskCategory) cache.get(object);
            if (realmObject != null) {
                return realmObject;
            } else {
                // Insert path: the three values are staged in a builder and createNewObject adds
                // the row, after which a proxy is bound to it through the thread context.
                final Table table = realm.schema.getTable(TaskCategory.class);
                final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.nameIndex, object.realmGet$name());
                builder.addInteger(columnInfo.colorIndexIndex, object.realmGet$colorIndex());

                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext threadContext1 = BaseRealm.objectContext.get();
                // The proxy gets the schema's column info after checkIndices, not the columnInfo
                // argument given to the builder.
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                ColumnInfo columnInfo1 = schema.columnIndices.getColumnInfo(TaskCategory.class);
                final List<String> excludeFields = Collections.emptyList();
                threadContext1.realm = realm;
                threadContext1.row = row;
                threadContext1.columnInfo = columnInfo1;
                threadContext1.acceptDefaultValue = false;
                threadContext1.excludeFields = excludeFields;
                TaskCategoryRealmProxy obj = new TaskCategoryRealmProxy();
                threadContext1.clear();
                // Caching the new copy makes a later call with this cache return it at the early
                // cache check.
                cache.put(object, obj);
                realmObject = obj;
            }
        }

        // This is the proxy bound to the overwritten row in update mode, or to the new row
        // otherwise.
        return realmObject;
    }
}

/*
 * Binds the Notification model to a Realm table row: outside construction, each field accessor
 * checks the owning realm and then reads or writes one column, found through the indices held in
 * NotificationColumnInfo. The static block declares the table's eleven properties, and
 * createColumnInfo resolves their indices against a live schema. copyOrUpdate turns a plain or
 * foreign Notification into a managed one. It fills the shared object context, constructs a proxy
 * whose realm$injectObjectContext copies that context into proxyState, and then clears the
 * context, so the context has to be populated right before each proxy is built.
 */
package app.model.realm;

import com.dalvivel.android.model.Notification;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.NativeObjectRow;
import app.model.realm.internal.RealmObjectProxy;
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

/**
 * Subclasses Notification so a managed row can be returned wherever a Notification is expected,
 * with field access going through proxyState and columnInfo.
 */
public class NotificationProxy extends Notification
        implements RealmObjectProxy, NotificationFields {

    /**
     * Column indices for the Notification table, resolved by property name in the constructor and
     * moved between instances by copy; every accessor reads these indices on each call, so they
     * must match the live schema.
     */
    public static final class NotificationColumnInfo extends ColumnInfo {
        /**
         * Upper bound on column indices, taken from the object schema and handed to
         * OsObjectBuilder in copyOrUpdate.
         */
        public long maxColumnIndexValue;
        public long idIndex;
        public long dateCreatedIndex;
        public long readIndex;
        public long displayNameIndex;
        public long typeIndex;
        public long accountNameIndex;
        public long groupNameIndex;
        public long componentNameIndex;
        public long sourceNameIndex;
        public long sourceUserAvatarIndex;
        public long urlIndex;

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            NotificationColumnInfo srcInfo = (NotificationColumnInfo) src;
            NotificationColumnInfo dstInfo = (NotificationColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.dateCreatedIndex = srcInfo.dateCreatedIndex;
            dstInfo.readIndex = srcInfo.readIndex;
            dstInfo.displayNameIndex = srcInfo.displayNameIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.accountNameIndex = srcInfo.accountNameIndex;
            dstInfo.groupNameIndex = srcInfo.groupNameIndex;
            dstInfo.componentNameIndex = srcInfo.componentNameIndex;
            dstInfo.sourceNameIndex = srcInfo.sourceNameIndex;
            dstInfo.sourceUserAvatarIndex = srcInfo.sourceUserAvatarIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }

        /**
         * Looks up each property's column in the Notification object schema; the Java field name
         * and column name passed are identical for every property.
         */
        public NotificationColumnInfo(OsSchemaInfo schemaInfo) {
            // Eleven matches the number of addColumnDetails calls below and the capacity given to
            // the static schema builder.
            super(11, true);
            // This class name must equal the one used in the static block, or the lookup reads a
            // different object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Notification");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.dateCreatedIndex = this.addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.readIndex = this.addColumnDetails("read", "read", objectSchemaInfo);
            this.displayNameIndex = this.addColumnDetails("displayName", "displayName", objectSchemaInfo);
            this.typeIndex = this.addColumnDetails("type", "type", objectSchemaInfo);
            this.accountNameIndex = this.addColumnDetails("accountName", "accountName", objectSchemaInfo);
            this.groupNameIndex = this.addColumnDetails("groupName", "groupName", objectSchemaInfo);
            this.componentNameIndex = this.addColumnDetails("componentName", "componentName", objectSchemaInfo);
            this.sourceNameIndex = this.addColumnDetails("sourceName", "sourceName", objectSchemaInfo);
            this.sourceUserAvatarIndex = this.addColumnDetails("sourceUserAvatar", "sourceUserAvatar", objectSchemaInfo);
            this.urlIndex = this.addColumnDetails("url", "url", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }
    }

    /**
     * Set from the object context; for a newly created row, copyOrUpdate supplies the schema's
     * column info, not its own columnInfo argument.
     */
    public NotificationColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this object; null until realm$injectObjectContext
     * runs, and every accessor dereferences it.
     */
    public ProxyState<Notification> proxyState;
    /**
     * Declared schema for the Notification class, built once when the class is loaded.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // Eleven persisted properties and no computed ones; each call below adds one, so the count
        // must change along with them.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Notification", 11, 0);
        // The three booleans are primary key, indexed and required; id is all three, and it is the
        // column findFirstLong searches in copyOrUpdate.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // dateCreated and read are required but not indexed; their setters take primitives and
        // have no null branch.
        builder.addPersistedProperty("dateCreated", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("read", RealmFieldType.BOOLEAN, false, false, true);
        // The eight string properties are optional, which is why each string setter writes null
        // through setNull.
        builder.addPersistedProperty("displayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("accountName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("groupName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("componentName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sourceName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sourceUserAvatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.build();
    }

    /**
     * Dereferences proxyState, which has no field initializer, so realm$injectObjectContext must
     * already have set it before this statement runs.
     */
    public NotificationProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy that already holds state keeps it, so a repeated call does not rebind it to
        // whatever row the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // Reads the object context that copyOrUpdate fills immediately before constructing a
        // proxy; realm, row, column info and flags are all copied from it, so it must be populated
        // at that point.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (NotificationColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<Notification>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // copyOrUpdate sets this to false on both of its paths, so values assigned during
        // construction are dropped for the proxies it creates.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludedFields;
    }

    @Override
    public int realmGet$id() {
        // Each getter calls checkIfValid before touching the row, so no column is read unless the
        // realm passes that check.
        proxyState.realm.checkIfValid();
        // The column holds a long that is narrowed to int: a stored 4294967297 comes back as 1,
        // because only the low 32 bits survive.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // During construction the assignment is ignored whatever acceptDefaultValue says; in
        // copyOrUpdate the id reaches the row through OsObjectBuilder instead.
        if (proxyState.underConstruction) {
            return;
        }
        proxyState.realm.checkIfValid();
        // After construction any call throws once the realm check passes, even if the value equals
        // the current id, because id is the primary key.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public long realmGet$dateCreated() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.dateCreatedIndex);
    }

    @Override
    public void realmSet$dateCreated(long value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            row.getTable().setLong(columnInfo.dateCreatedIndex, row.getIndex(), value, true);
            return;
        }
        // After construction the write goes through the row itself, and only after the realm
        // check.
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.dateCreatedIndex, value);
    }

    @Override
    public boolean realmGet$read() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.readIndex);
    }

    @Override
    public void realmSet$read(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            row.getTable().setBoolean(columnInfo.readIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.readIndex, value);
    }

    @Override
    public String realmGet$displayName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.displayNameIndex);
    }

    @Override
    public void realmSet$displayName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.displayNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.displayNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.displayNameIndex);
            // The early return keeps the null case from falling through to setString.
            return;
        }
        proxyState.row.setString(columnInfo.displayNameIndex, value);
    }

    @Override
    public String realmGet$type() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.row.setString(columnInfo.typeIndex, value);
    }

    @Override
    public String realmGet$accountName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.accountNameIndex);
    }

    @Override
    public void realmSet$accountName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.accountNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.accountNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.accountNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.accountNameIndex, value);
    }

    @Override
    public String realmGet$groupName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.groupNameIndex);
    }

    @Override
    public void realmSet$groupName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.groupNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.groupNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.groupNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.groupNameIndex, value);
    }

    @Override
    public String realmGet$componentName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.componentNameIndex);
    }

    @Override
    public void realmSet$componentName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.componentNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.componentNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.componentNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.componentNameIndex, value);
    }

    @Override
    public String realmGet$sourceName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.sourceNameIndex);
    }

    @Override
    public void realmSet$sourceName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sourceNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.sourceNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.sourceNameIndex, value);
    }

    @Override
    public String realmGet$sourceUserAvatar() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.sourceUserAvatarIndex);
    }

    @Override
    public void realmSet$sourceUserAvatar(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceUserAvatarIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sourceUserAvatarIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.sourceUserAvatarIndex);
            return;
        }
        proxyState.row.setString(columnInfo.sourceUserAvatarIndex, value);
    }

    @Override
    public String realmGet$url() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final NativeObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.urlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.urlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.urlIndex);
            return;
        }
        proxyState.row.setString(columnInfo.urlIndex, value);
    }

    @Override
    public String toString() {
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringHelper.newBuilderWith("Notification = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateCreated:");
        stringBuilder.append(realmGet$dateCreated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{read:");
        stringBuilder.append(realmGet$read());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayName:");
        // A null string prints as the text null. Each call also opens the next field's label, so
        // the last argument names the field that follows.
        StringHelper.appendFour(stringBuilder, realmGet$displayName() != null ? realmGet$displayName() : "null", "}", ",", "{type:");
        StringHelper.appendFour(stringBuilder, realmGet$type() != null ? realmGet$type() : "null", "}", ",", "{accountName:");
        StringHelper.appendFour(stringBuilder, realmGet$accountName() != null ? realmGet$accountName() : "null", "}", ",",
                "{groupName:");
        StringHelper.appendFour(stringBuilder, realmGet$groupName() != null ? realmGet$groupName() : "null", "}", ",",
                "{componentName:");
        StringHelper.appendFour(stringBuilder, realmGet$componentName() != null ? realmGet$componentName() : "null", "}", ",",
                "{sourceName:");
        StringHelper.appendFour(stringBuilder, realmGet$sourceName() != null ? realmGet$sourceName() : "null", "}", ",",
                "{sourceUserAvatar:");
        StringHelper.appendFour(stringBuilder, realmGet$sourceUserAvatar() != null ? realmGet$sourceUserAvatar() : "null", "}", ",",
                "{url:");
        // The url value closes its own brace and then the outer bracket.
        return StringHelper.appendThree(stringBuilder, realmGet$url() != null ? realmGet$url() : "null", "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds a fresh NotificationColumnInfo for the given schema info; nothing is cached, so each
     * call resolves the indices again.
     */
    public static NotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return  new NotificationColumnInfo(schemaInfo);
    }

    /**
     * Returns a Notification managed by realm. That is the object itself if it already belongs to
     * the same realm file, the cached proxy if the cache holds one, the existing row overwritten
     * with the object's values when update is true and its id is found, and otherwise a newly
     * created row. The cache maps source objects to managed proxies and gains entries here.
     */
    public static Notification copyOrUpdate(Realm realm, NotificationColumnInfo columnInfo, Notification object, boolean update, Map<RealmClass, RealmObjectProxy> cache, Set<CopyFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxyObject = (RealmObjectProxy) object;

            // Only managed objects carry a realm; an unmanaged proxy or a plain Notification skips
            // these checks and gets copied.
            if (proxyObject.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = proxyObject.realmGet$proxyState().realm;
                // The thread check comes first, so an object from another thread is rejected even
                // when it lives in the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object is already managed here, so it is
                // returned as is and update is not applied.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        // Fetched up front because the update branch fills it before constructing the proxy.
        final BaseRealm.RealmObjectContext realmThreadContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // When a caller reuses one cache, the same source object maps to a single managed proxy
        // instead of producing a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Notification) cachedRealmObject;
        }

        Notification realmObject = null;
        // Starts as the caller's update flag and drops to false when no row has the same id, which
        // turns the call into an insert.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(Notification.class);
            // Primary-key lookup: with update true and an object whose id is 42, a row holding 42
            // gets updated, while -1 means no row matched.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    // No fields are excluded, so the proxy binds every column.
                    List<String> excludedFields = Collections.emptyList();
                    realmThreadContext.realm = realm;
                    realmThreadContext.row = row;
                    realmThreadContext.columnInfo = columnInfo;
                    // Setter calls made while this proxy is under construction are discarded.
                    realmThreadContext.acceptDefaultValue = false;
                    realmThreadContext.excludedFields = excludedFields;
                    // The context fields set just above are what realm$injectObjectContext copies
                    // into this new proxy.
                    realmObject = new NotificationProxy();
                    // Cached before the builder rewrites the row, so this proxy is what gets
                    // returned and what later lookups in the same cache find.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Sits in finally, so the context is cleared whether or not construction
                    // throws.
                    realmThreadContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with every field of the given object.
            Table table = realm.schema.getTable(Notification.class);
            // The caller's flags go straight to the builder, and maxColumnIndexValue sets its
            // size.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addInteger(columnInfo.dateCreatedIndex, object.realmGet$dateCreated());
            builder.addBoolean(columnInfo.readIndex, object.realmGet$read());
            builder.addString(columnInfo.displayNameIndex, object.realmGet$displayName());
            builder.addString(columnInfo.typeIndex, object.realmGet$type());
            builder.addString(columnInfo.accountNameIndex, object.realmGet$accountName());
            builder.addString(columnInfo.groupNameIndex, object.realmGet$groupName());
            builder.addString(columnInfo.componentNameIndex, object.realmGet$componentName());
            builder.addString(columnInfo.sourceNameIndex, object.realmGet$sourceName());
            builder.addString(columnInfo.sourceUserAvatarIndex, object.realmGet$sourceUserAvatar());
            builder.addString(columnInfo.urlIndex, object.realmGet$url());
            // Applies the values gathered above to the row whose id matched; all eleven fields are
            // sent, including strings that are null on the source.
            builder.updateExistingObject();
        } else {
            // The cache is checked again before inserting; a hit returns that proxy and creates no
            // new row.
            RealmObjectProxy cachedProxy = cache.get(object);
            if (cachedProxy != null) {
                realmObject = (Notification) cachedProxy;
            } else {
                Table table = realm.schema.getTable(Notification.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

                // Add all fields
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addInteger(columnInfo.dateCreatedIndex, object.realmGet$dateCreated());
                builder.addBoolean(columnInfo.readIndex, object.realmGet$read());
                builder.addString(columnInfo.displayNameIndex, object.realmGet$displayName());
                builder.addString(columnInfo.typeIndex, object.realmGet$type());
                builder.addString(columnInfo.accountNameIndex, object.realmGet$accountName());
                builder.addString(columnInfo.groupNameIndex, object.realmGet$groupName());
                builder.addString(columnInfo.componentNameIndex, object.realmGet$componentName());
                builder.addString(columnInfo.sourceNameIndex, object.realmGet$sourceName());
                builder.addString(columnInfo.sourceUserAvatarIndex, object.realmGet$sourceUserAvatar());
                builder.addString(columnInfo.urlIndex, object.realmGet$url());

                // Inserts the row with every value at once, so the primary key is set when the row
                // is created.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                // checkIndices runs before columnIndices is read, and the proxy is bound with the
                // schema's column info for Notification rather than the columnInfo used by the
                // builder.
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                ColumnInfo schemaColumnInfo = schema.columnIndices.getColumnInfo(Notification.class);
                List<String> excludedFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = schemaColumnInfo;
                // As in the update path, values assigned during construction are not applied, so
                // the row keeps what the builder just wrote.
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludedFields = excludedFields;
                NotificationProxy newProxy = new NotificationProxy();
                // Cleared once the proxy has copied the context, before the cache is updated.
                newObjectContext.clear();
                // Keyed by the source object, so a later call with the same cache returns this
                // proxy.
                cache.put(object, newProxy);
                realmObject = newProxy;
            }
        }
        // Every path that reaches this line has assigned realmObject, so it is non-null here.
        return realmObject;
    }
}

/*
 * Binds the SystemNotification model to a Realm row, with an int primary key id and a text column
 * whose setter stores null as a null cell. The static block registers both properties through
 * native Property and OsObjectSchemaInfo calls, and SystemNotificationColumnInfo then maps the
 * property names to column indices. copyOrUpdate finds an existing row by id with findFirstLong or
 * inserts a new one. It then wraps the row in a proxy built after filling the BaseRealm object
 * context, which realm$injectObjectContext reads to set proxyState and columnInfo.
 */
package app.model.realm;

import com.dalvivel.android.model.SystemNotification;

import app.model.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.model.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.util.StringHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemNotificationRealmProxy extends SystemNotification
        implements RealmObjectProxy, SystemNotificationRealmFields {

    public static final OsObjectSchemaInfo schemaInfo;

    // Persisted properties: "id" (primary key) and "text"; no computed properties.
    static {
        // The arrays hold native property handles. Their lengths must equal the entries filled
        // below: two persisted and none computed.
        final long[] persistedProperties = new long[2];
        final long[] computedProperties = new long[0];

        // The two trailing flags make id the primary key and indexed; text gets neither.
        final long idProperty = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.INTEGER, true), true, true);
        persistedProperties[0] = idProperty;
        final long textProperty = Property.nativeCreatePersistedProperty("text", Property.a(RealmFieldType.STRING, false), false, false);
        persistedProperties[1] = textProperty;
        final OsObjectSchemaInfo info = new OsObjectSchemaInfo("SystemNotification", null);

        // Attaches both handles to the native class schema. schemaInfo is assigned only after
        // this, so it is published with its properties already in place.
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    /**
     * Fills proxyState and columnInfo from the shared context once; a repeated call returns
     * without rebinding. The context's column info must be a SystemNotificationColumnInfo, or the
     * cast throws.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (SystemNotificationColumnInfo) realmObjectContext.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = realmObjectContext.realm;
        proxyState.row = realmObjectContext.row;
        proxyState.acceptDefaultValue =  realmObjectContext.acceptDefaultValue;
        proxyState.excludeFields =realmObjectContext.excludeFields;
    }

    public SystemNotificationColumnInfo columnInfo;
    public ProxyState<SystemNotification> proxyState;

    /**
     * Needs proxyState already set by realm$injectObjectContext. Ending the construction phase
     * here makes realmSet$id throw from then on.
     */
    public SystemNotificationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    public static SystemNotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SystemNotificationColumnInfo(schemaInfo);
    }

    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // The column is read as a long and narrowed to int, which keeps only the low 32 bits.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * Ignored during construction, because the id is written by OsObjectBuilder in copyOrUpdate.
     * Afterwards it throws RealmException once the validity check passes.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            // Primary Key
            return;
        }
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$text() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.textIndex);
    }

    /**
     * Null is stored as a null cell via setNull rather than rejected. During construction a value
     * is written, flagged as a default by the trailing true, only when acceptDefaultValue is set;
     * otherwise it is dropped.
     */
    @Override
    public void realmSet$text(String text) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (text == null) {
                row.getTable().setNull(columnInfo.textIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textIndex, row.getIndex(), text, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (text == null) {
            proxyState.row.setNull(columnInfo.textIndex);
        } else {
            proxyState.row.setString(columnInfo.textIndex, text);
        }
    }

    /**
     * Lists id and text, printing a null text as the word null. For an object that
     * RealmObject.isValid rejects, it returns the fixed text without reading any column.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return StringHelper.appendThree(StringHelper.newBuilderWith("SystemNotification = proxy[", "{id:").append(realmGet$id()).append("}")
                .append(",")
                .append("{text:"), (realmGet$text() != null ? realmGet$text() : "null"), "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed SystemNotification for object. A managed object from the same Realm file
     * is returned unchanged, one from a Realm on another thread is rejected, and a cached proxy is
     * reused. With update true, the row matching id is overwritten, or the call falls through to
     * an insert when none exists. Each proxy created here is stored in cache under its source
     * object.
     */
    public static SystemNotification copyOrUpdate(Realm realm, SystemNotificationColumnInfo columnInfo, SystemNotification object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final boolean isManaged = object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null;
        if (isManaged) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SystemNotification)cachedRealmObject;
        }
        SystemNotification realmObject = null;
        if (update) {
            final Table table = realm.schema.getTable(SystemNotification.class);
            // Primary-key lookup on the integer column. For example, id 7 with no matching row
            // gives -1, which turns the call into an insert.
            final long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    final UncheckedRow row = table.getUncheckedRow(rowIndex);
                    final List<String> excludeFields = Collections.emptyList();
                    localRealmObjectContext.realm = realm;
                    localRealmObjectContext.row = row;
                    localRealmObjectContext.columnInfo = columnInfo;
                    // Keeps construction-time setter calls from rewriting the existing row.
                    localRealmObjectContext.acceptDefaultValue = false;
                    localRealmObjectContext.excludeFields = excludeFields;
                    realmObject = new SystemNotificationRealmProxy();
                    cache.put(object, (RealmObjectProxy)realmObject);
                }
                finally {
                    // Cleared even if construction throws, so the row does not carry over into the
                    // next proxy's context.
                    localRealmObjectContext.clear();
                }
            }
        }
        // Writes both columns back; id is rewritten with the value it was found by.
        if (update) {
            final Table table = realm.schema.getTable(SystemNotification.class);
            final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            osObjectBuilder.addInteger(columnInfo.idIndex, object.realmGet$id());
            osObjectBuilder.addString(columnInfo.textIndex, object.realmGet$text());
            osObjectBuilder.updateExistingObject();
        }
        else {
            final RealmObjectProxy cachedRealmObject2 = cache.get(object);
            if (cachedRealmObject2 != null) {
                realmObject = (SystemNotification)cachedRealmObject2;
            }
            else {
                final Table table = realm.schema.getTable(SystemNotification.class);
                final OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                osObjectBuilder2.addInteger(columnInfo.idIndex, object.realmGet$id());
                osObjectBuilder2.addString(columnInfo.textIndex, object.realmGet$text());
                // Creates the row with id and text set in the same call.
                final UncheckedRow uncheckedRow = ((OsObjectBuilder)osObjectBuilder2).createNewObject();
                final BaseRealm.RealmObjectContext localRealmObjectContext2 = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                final RealmSchema schema = realm.getSchema();
                schema.checkColumnInfo();
                // The proxy's column info comes from the schema's registry, not from the
                // columnInfo argument.
                final ColumnInfo classColumnInfo = schema.columnIndices.getColumnInfo(SystemNotification.class);
                final List<String> excludeFields = Collections.emptyList();
                localRealmObjectContext2.realm = realm;
                localRealmObjectContext2.row = uncheckedRow;
                localRealmObjectContext2.columnInfo = classColumnInfo;
                localRealmObjectContext2.acceptDefaultValue = false;
                localRealmObjectContext2.excludeFields = excludeFields;
                final SystemNotificationRealmProxy systemNotificationRealmProxy = new SystemNotificationRealmProxy();
                final SystemNotificationRealmProxy systemNotificationRealmProxy2 = systemNotificationRealmProxy;
                // Cleared after construction, once the proxy holds its own proxyState, so the next
                // proxy starts from an empty context.
                localRealmObjectContext2.clear();
                cache.put(object, systemNotificationRealmProxy);
                realmObject = systemNotificationRealmProxy2;
            }
        }
        return realmObject;
    }

    /**
     * Holds the SystemNotification column indices looked up by property name; copy moves them from
     * one instance to another.
     */
    public static final class SystemNotificationColumnInfo extends ColumnInfo {
        public long idIndex;
        public long textIndex;
        public long maxColumnIndex;

        public SystemNotificationColumnInfo(final OsSchemaInfo schemaInfo) {
            // 2 matches the two persisted properties registered in schemaInfo.
            super(2, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SystemNotification");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.textIndex = this.addColumnDetails("text", "text", objectSchemaInfo);
            // Passed to every OsObjectBuilder in copyOrUpdate.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Copies all three values from src into dst. Both arguments must be
         * SystemNotificationColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(final ColumnInfo src, final ColumnInfo dst) {
            final SystemNotificationColumnInfo systemNotificationColumnInfo = (SystemNotificationColumnInfo)src;
            final SystemNotificationColumnInfo systemNotificationColumnInfo2 = (SystemNotificationColumnInfo)dst;
            systemNotificationColumnInfo2.idIndex = systemNotificationColumnInfo.idIndex;
            systemNotificationColumnInfo2.textIndex = systemNotificationColumnInfo.textIndex;
            systemNotificationColumnInfo2.maxColumnIndex = systemNotificationColumnInfo.maxColumnIndex;
        }
    }
}

/*
 * Backs a NotificationChatMessage with one row of its table, so field reads and writes go to that
 * row, each first passing checkIfValid. The static block describes the expected table.
 * NotificationChatMessageColumnInfo resolves each field's column by name, and copyOrUpdate writes
 * an object into a new or matching row before wrapping it in a proxy. A proxy may only be built
 * while the thread's object context is filled: realm$injectObjectContext copies it into
 * proxyState, and after construction setters write through, except that changing id throws.
 * Identity in equals and hashCode is file path, table name and row index.
 */
package app.model.realm;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.RealmObjectProxy;
import app.model.realm.internal.Row;
import com.dalvivel.android.model.NotificationChatMessage;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed view of one NotificationChatMessage row (a chat message received by push). The
 * generated id is the primary key.
 */
@SuppressWarnings("all")
public class NotificationChatMessageRealmProxy extends NotificationChatMessage implements RealmObjectProxy {

    /**
     * Expected table shape: five persisted properties, no computed ones, built once at class load.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The flags after the type are primary key, indexed and required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NotificationChatMessage", 5, 0);
        // The primary key is a string here, unlike Note's integer id, so copyOrUpdate matches rows
        // by text.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
        // chatId, sourceName and message are not required, so null is a legal stored value.
        builder.addPersistedProperty("chatId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sourceName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("message", RealmFieldType.STRING, false, false, false);
        // timestamp is required, matching the primitive long accessors.
        builder.addPersistedProperty("timestamp", RealmFieldType.INTEGER, false, false, true);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Set by realm$injectObjectContext from the thread's object context; every field accessor
     * indexes the row with it.
     */
    public NotificationChatMessageColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, so an accessor called earlier throws
     * NullPointerException.
     */
    public ProxyState<NotificationChatMessage> proxyState;

    /**
     * Valid only while BaseRealm.objectContext has been filled, as copyOrUpdate does just before
     * calling it.
     */
    public NotificationChatMessageRealmProxy() {
        // proxyState is bound by realm$injectObjectContext before this body runs.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // An already bound proxy keeps its binding, even if the thread's context has changed
        // since.
        if (proxyState != null) {
            return;
        }
        // The context is per-thread and reused, so its values are copied into this proxy before
        // copyOrUpdate clears it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (NotificationChatMessageColumnInfo) context.columnInfo;
        proxyState = new ProxyState<NotificationChatMessage>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    public static NotificationChatMessageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NotificationChatMessageColumnInfo(schemaInfo);
    }

    @Override
    public String realmGet$id() {
        proxyState.realm.checkIfValid();
        // Returns the stored string key.
        return proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // Ignored while under construction, so an assignment made during construction cannot reach
        // the key.
        if (proxyState.underConstruction) {
            // Primary key: the builder has already stored it in the row.
            return;
        }
        // After construction, a call that passes checkIfValid always throws; a new id needs a new
        // row.
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$chatId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.chatIdIndex);
    }

    @Override
    public void realmSet$chatId(String value) {
        // During construction the value is written only when acceptDefaultValue is true, through
        // the table with a trailing true and no validity check; copyOrUpdate sets it false, so
        // such writes are dropped.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.chatIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.chatIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        // null clears the column, which is allowed because chatId is not required. Any other
        // string is stored as given.
        if (value == null) {
            proxyState.row.setNull(columnInfo.chatIdIndex);
            return;
        }
        proxyState.row.setString(columnInfo.chatIdIndex, value);
    }

    @Override
    public String realmGet$sourceName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.sourceNameIndex);
    }

    @Override
    public void realmSet$sourceName(String value) {
        // Same two-phase flow as realmSet$chatId, on the sourceName column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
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
    public String realmGet$message() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.messageIndex);
    }

    @Override
    public void realmSet$message(String value) {
        // Same flow again, on the message column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.messageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.messageIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.messageIndex);
            return;
        }
        proxyState.row.setString(columnInfo.messageIndex, value);
    }

    @Override
    public long realmGet$timestamp() {
        proxyState.realm.checkIfValid();
        // Returns the 64-bit stored value without narrowing.
        return proxyState.row.getLong(columnInfo.timestampIndex);
    }

    @Override
    public void realmSet$timestamp(long value) {
        // Primitive, so there is no null branch; otherwise the same construction rule as the
        // string setters applies.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.timestampIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.timestampIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Lets copyOrUpdate see which Realm a managed object belongs to.
        return proxyState;
    }

    /**
     * Returns a managed NotificationChatMessage for object. With update, the row with the same id is
     * overwritten; if there is none, or without update, a new row is inserted. Linked objects are
     * copied the same way; cache maps each source object to its copy, so one reached twice is
     * copied once.
     */
    public static NotificationChatMessage copyOrUpdate(Realm realm, NotificationChatMessageColumnInfo columnInfo, NotificationChatMessage object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed source on another thread is rejected with IllegalArgumentException. One
        // already in this file, judged by canonical path, is returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        // Reuses the proxy already made for this source with the same cache, so it is written only
        // once.
        final RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (NotificationChatMessage) cached;
        }
        final Table table = realm.schema.getTable(NotificationChatMessage.class);
        // findFirst matches the string id when update is true. Example: id "a1" already stored
        // makes rowIndex that row, while update false always gives NO_MATCH and so a new row.
        final long rowIndex = update ? table.findFirst(columnInfo.idIndex, object.realmGet$id()) : Table.NO_MATCH;
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // All five values, the key included, are collected from object's getters before any row is
        // touched.
        builder.addString(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.chatIdIndex, object.realmGet$chatId());
        builder.addString(columnInfo.sourceNameIndex, object.realmGet$sourceName());
        builder.addString(columnInfo.messageIndex, object.realmGet$message());
        builder.addInteger(columnInfo.timestampIndex, object.realmGet$timestamp());
        final UncheckedRow row;
        // A match is overwritten in place by updateExistingObject; otherwise createNewObject
        // inserts a new row.
        if (rowIndex != Table.NO_MATCH) {
            builder.updateExistingObject();
            row = table.getUncheckedRow(rowIndex);
        } else {
            row = builder.createNewObject();
        }
        // The proxy constructor binds to the row through the thread's object context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        final NotificationChatMessageRealmProxy realmObject;
        // The context must be complete before the constructor runs, because
        // realm$injectObjectContext reads it there.
        try {
            context.realm = realm;
            context.row = row;
            context.columnInfo = columnInfo;
            // false drops values assigned during construction, so the builder's values stay in the
            // row.
            context.acceptDefaultValue = false;
            context.excludeFields = Collections.<String>emptyList();
            realmObject = new NotificationChatMessageRealmProxy();
        } finally {
            // Cleared even if construction throws, so no stale realm or row leaks to the next
            // proxy on this thread.
            context.clear();
        }
        // Cached before the links are copied, so a link back to this object finds this copy.
        cache.put(object, realmObject);
        return realmObject;
    }

    /** Two proxies are equal when they point at the same row of the same Realm file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only another NotificationChatMessageRealmProxy can be equal; a plain message object
        // never is.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final NotificationChatMessageRealmProxy other = (NotificationChatMessageRealmProxy) o;
        // Two rows with the same content but different indexes are unequal.
        return proxyState.realm.configuration.canonicalPath.equals(other.proxyState.realm.configuration.canonicalPath)
                && proxyState.row.getTable().getName().equals(other.proxyState.row.getTable().getName())
                && proxyState.row.getIndex() == other.proxyState.row.getIndex();
    }

    @Override
    public int hashCode() {
        final long index = proxyState.row.getIndex();
        // Uses the same parts as equals. The row index is folded with index ^ (index >>> 32)
        // before the int cast, so index 2 contributes 2.
        return ((proxyState.realm.configuration.canonicalPath.hashCode() + 527) * 31
                + proxyState.row.getTable().getName().hashCode()) * 31 + (int) (index ^ index >>> 32);
    }

    @Override
    public String toString() {
        // An invalid object yields this text without any column read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: NotificationChatMessage =
        // proxy[{id:a1},{chatId:null},{sourceName:null},{message:hi},{timestamp:0}].
        final StringBuilder builder = new StringBuilder("NotificationChatMessage = proxy[");
        builder.append("{id:").append(realmGet$id()).append("}");
        builder.append(",{chatId:").append(realmGet$chatId()).append("}");
        builder.append(",{sourceName:").append(realmGet$sourceName()).append("}");
        builder.append(",{message:").append(realmGet$message()).append("}");
        builder.append(",{timestamp:").append(realmGet$timestamp()).append("}");
        return builder.append("]").toString();
    }

    /** The column of each NotificationChatMessage field in the stored table, looked up by name. */
    public static final class NotificationChatMessageColumnInfo extends ColumnInfo {
        /**
         * Each field holds the column index returned by addColumnDetails for the matching property
         * name.
         */
        public long idIndex;
        public long chatIdIndex;
        public long sourceNameIndex;
        public long messageIndex;
        public long timestampIndex;
        /**
         * Read from the schema; copyOrUpdate uses it to size OsObjectBuilder.
         */
        public long maxColumnIndex;

        public NotificationChatMessageColumnInfo(OsSchemaInfo schemaInfo) {
            // 5 matches the five columns registered below.
            super(5, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NotificationChatMessage");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.chatIdIndex = addColumnDetails("chatId", "chatId", objectSchemaInfo);
            this.sourceNameIndex = addColumnDetails("sourceName", "sourceName", objectSchemaInfo);
            this.messageIndex = addColumnDetails("message", "message", objectSchemaInfo);
            this.timestampIndex = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException for any other ColumnInfo type. All six values
            // are copied from src into dst.
            final NotificationChatMessageColumnInfo src = (NotificationChatMessageColumnInfo) rawSrc;
            final NotificationChatMessageColumnInfo dst = (NotificationChatMessageColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.chatIdIndex = src.chatIdIndex;
            dst.sourceNameIndex = src.sourceNameIndex;
            dst.messageIndex = src.messageIndex;
            dst.timestampIndex = src.timestampIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}

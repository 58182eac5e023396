/*
 * Maps a ChatMessage onto a ten-column table row. A static schema description lists the columns,
 * and a nested column-info class resolves each column's index. The instance getters and setters
 * read and write the bound row through those indices. A proxy takes its realm, row and column info
 * from the thread's BaseRealm.objectContext in realm$injectObjectContext. copyOrUpdate fills that
 * context just before constructing each proxy and clears it after. It turns a plain or foreign
 * ChatMessage into a managed proxy, either overwriting the row whose id matches or inserting a new
 * row, and records each result in the caller's cache.
 */
package app.model.realm;

import com.dalvivel.android.model.ChatMessage;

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

@SuppressWarnings("all")
public class ChatMessageRealmProxy extends ChatMessage implements RealmObjectProxy, ChatMessageRealmInterface {
    /**
     * Built once at class load; describes the table layout this proxy expects, with properties in
     * the same order as the column indices below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 10 equals the number of persisted properties added below; each property is given its
        // name, type, then primary-key, indexed and required flags.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChatMessage", 10, 0);
        // id is the primary key and indexed but not required, so a null id can be stored, which is
        // why copyOrUpdate has a findFirstNull branch.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        // conversation is indexed but is not a key, so several messages may share the same value.
        builder.addPersistedProperty("conversation", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("deliveryId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("body", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sourceName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sourceId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("timeStr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateStr", RealmFieldType.STRING, false, false, false);
        // Only update and timestamp are required, matching their primitive boolean and long
        // accessors; the eight string columns accept null.
        builder.addPersistedProperty("update", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("timestamp", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Holds the resolved column index of every ChatMessage property, so accessors never look a
     * column up by name.
     */
    public static final class ChatMessageColumnInfo extends ColumnInfo {
        public long idIndex;
        public long conversationIndex;
        public long deliveryIdIndex;
        public long bodyIndex;
        public long sourceNameIndex;
        public long sourceIdIndex;
        public long timeStrIndex;
        public long dateStrIndex;
        public long updateIndex;
        public long timestampIndex;
        /**
         * Passed to OsObjectBuilder in copyOrUpdate whenever a row is written.
         */
        public long maxColumnIndex;

        public ChatMessageColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten addColumnDetails calls below.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChatMessage");
            // Each result becomes the column index the matching getter and setter use; both name
            // arguments are the same string for every property.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.conversationIndex = addColumnDetails("conversation", "conversation", objectSchemaInfo);
            this.deliveryIdIndex = addColumnDetails("deliveryId", "deliveryId", objectSchemaInfo);
            this.bodyIndex = addColumnDetails("body", "body", objectSchemaInfo);
            this.sourceNameIndex = addColumnDetails("sourceName", "sourceName", objectSchemaInfo);
            this.sourceIdIndex = addColumnDetails("sourceId", "sourceId", objectSchemaInfo);
            this.timeStrIndex = addColumnDetails("timeStr", "timeStr", objectSchemaInfo);
            this.dateStrIndex = addColumnDetails("dateStr", "dateStr", objectSchemaInfo);
            this.updateIndex = addColumnDetails("update", "update", objectSchemaInfo);
            this.timestampIndex = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            ChatMessageColumnInfo src2 = (ChatMessageColumnInfo) src;
            ChatMessageColumnInfo dst2 = (ChatMessageColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.conversationIndex = src2.conversationIndex;
            dst2.deliveryIdIndex = src2.deliveryIdIndex;
            dst2.bodyIndex = src2.bodyIndex;
            dst2.sourceNameIndex = src2.sourceNameIndex;
            dst2.sourceIdIndex = src2.sourceIdIndex;
            dst2.timeStrIndex = src2.timeStrIndex;
            dst2.dateStrIndex = src2.dateStrIndex;
            dst2.updateIndex = src2.updateIndex;
            dst2.timestampIndex = src2.timestampIndex;
            dst2.maxColumnIndex = src2.maxColumnIndex;
        }
    }

    /**
     * Set by realm$injectObjectContext from the thread's object context and null until then.
     */
    public ChatMessageColumnInfo columnInfo;
    /**
     * Carries the realm, bound row, construction flag and default-value setting that every
     * accessor consults.
     */
    public ProxyState<ChatMessage> proxyState;

    /**
     * Ends the construction phase, after which setters write straight to the row instead of taking
     * the default-value branch.
     */
    public ChatMessageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Builds the column info from the ChatMessage object schema inside the given schema.
     */
    public static ChatMessageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChatMessageColumnInfo(schemaInfo);
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override
    public void realm$injectObjectContext() {
        // A proxy is bound at most once; a later call keeps the original binding.
        if (proxyState != null) {
            return;
        }
        // The context's values are copied into this proxy now because copyOrUpdate clears the
        // context right after constructing the proxy.
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        columnInfo = (ChatMessageColumnInfo) threadContext.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = threadContext.realm;
        proxyState.row = threadContext.row;
        proxyState.acceptDefaultValue = threadContext.acceptDefaultValue;
        proxyState.excludeFields = threadContext.excludeFields;
    }

    @SuppressWarnings("cast")
    public String realmGet$body() {
        // Every getter calls checkIfValid before reading the row at the index resolved in
        // columnInfo; string getters can return null, while update and timestamp are required
        // columns and fit their primitive types.
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.bodyIndex);
    }

    public String realmGet$conversation() {
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.conversationIndex);
    }

    public String realmGet$dateStr() {
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.dateStrIndex);
    }

    public String realmGet$deliveryId() {
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.deliveryIdIndex);
    }

    public String realmGet$id() {
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.idIndex);
    }

    public String realmGet$sourceId() {
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.sourceIdIndex);
    }

    public String realmGet$sourceName() {
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.sourceNameIndex);
    }

    public String realmGet$timeStr() {
        proxyState.realm.checkIfValid();
        return (String) proxyState.row.getString(columnInfo.timeStrIndex);
    }

    public long realmGet$timestamp() {
        proxyState.realm.checkIfValid();
        return (long) proxyState.row.getLong(columnInfo.timestampIndex);
    }

    public boolean realmGet$update() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.updateIndex);
    }

    /**
     * Setters share one pattern: after construction they validate the realm and write to the row,
     * using setNull for null; during construction they write only when acceptDefaultValue is set,
     * through the table call whose final true marks the value as a default.
     */
    public void realmSet$body(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.bodyIndex);
            } else {
                proxyState.row.setString(columnInfo.bodyIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.bodyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bodyIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Same two phases as the body setter, applied to the indexed conversation column.
     */
    public void realmSet$conversation(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.conversationIndex);
            } else {
                proxyState.row.setString(columnInfo.conversationIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.conversationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.conversationIndex, row.getIndex(), value, true);
            }
        }
    }

    public void realmSet$dateStr(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.dateStrIndex);
            } else {
                proxyState.row.setString(columnInfo.dateStrIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateStrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateStrIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Same two phases as the body setter; deliveryId is an optional, unindexed string.
     */
    public void realmSet$deliveryId(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.deliveryIdIndex);
            } else {
                proxyState.row.setString(columnInfo.deliveryIdIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.deliveryIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * The primary key is fixed once constructed: after construction the call validates the realm
     * and throws, while during construction it does nothing because OsObjectBuilder already stored
     * the id.
     */
    public void realmSet$id(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    public void realmSet$sourceId(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.sourceIdIndex);
            } else {
                proxyState.row.setString(columnInfo.sourceIdIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sourceIdIndex, row.getIndex(), value, true);
            }
        }
    }

    public void realmSet$sourceName(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.sourceNameIndex);
            } else {
                proxyState.row.setString(columnInfo.sourceNameIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sourceNameIndex, row.getIndex(), value, true);
            }
        }
    }

    public void realmSet$timeStr(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.timeStrIndex);
            } else {
                proxyState.row.setString(columnInfo.timeStrIndex, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.timeStrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.timeStrIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Primitive setters have no null branch because timestamp and update are required columns.
     */
    public void realmSet$timestamp(long value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            proxyState.row.setLong(columnInfo.timestampIndex, value);
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.timestampIndex, row.getIndex(), value, true);
        }
    }

    /**
     * Same phases as the timestamp setter, writing the required boolean column.
     */
    public void realmSet$update(boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            proxyState.row.setBoolean(columnInfo.updateIndex, value);
        } else if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.updateIndex, row.getIndex(), value, true);
        }
    }

    @Override
    public String toString() {
        // An invalid object is reported before any getter runs, since every getter calls
        // checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields are rendered in schema order, each wrapped in braces and separated by commas; a
        // null string field appears as the text null.
        final StringBuilder builder = StringHelper.newBuilder("ChatMessage = proxy[", "{id:");
        StringHelper.appendAll(builder, realmGet$id() != null ? realmGet$id() : "null", "}", ",", "{conversation:");
        StringHelper.appendAll(builder, realmGet$conversation() != null ? realmGet$conversation() : "null", "}", ",", "{deliveryId:");
        StringHelper.appendAll(builder, realmGet$deliveryId() != null ? realmGet$deliveryId() : "null", "}", ",", "{body:");
        StringHelper.appendAll(builder, realmGet$body() != null ? realmGet$body() : "null", "}", ",", "{sourceName:");
        StringHelper.appendAll(builder, realmGet$sourceName() != null ? realmGet$sourceName() : "null", "}", ",", "{sourceId:");
        StringHelper.appendAll(builder, realmGet$sourceId() != null ? realmGet$sourceId() : "null", "}", ",", "{timeStr:");
        StringHelper.appendAll(builder, realmGet$timeStr() != null ? realmGet$timeStr() : "null", "}", ",", "{dateStr:");
        StringHelper.appendAll(builder, realmGet$dateStr() != null ? realmGet$dateStr() : "null", "}", ",", "{update:");
        // The two primitives are appended directly because they cannot be null, and the chain then
        // closes the last field and the bracket.
        return StringHelper.appendAndBuild(builder.append(realmGet$update()).append("}").append(",").append("{timestamp:")
                .append(realmGet$timestamp()), "}", "]");
    }

    // Returns the managed copy of the object; when updating, the row with the same primary key is overwritten
    public static ChatMessage copyOrUpdate(Realm realm, ChatMessageColumnInfo columnInfo, ChatMessage object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed source is checked first: one from a realm on another thread is rejected, and
        // one from a realm with the same canonical path is returned unchanged; a managed object
        // from a different file on this thread falls through and is copied.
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
        // The cache maps each source object to its managed copy, so a source already copied with
        // this cache gets back its earlier copy.
        final RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (ChatMessage) cachedObject;
        }

        ChatMessage realmObject = null;
        // Update mode first looks for the existing row by primary key; a null id is matched with
        // findFirstNull because the key column allows null.
        if (update) {
            final Table table = realm.schema.getTable(ChatMessage.class);
            final long pkColumnIndex = columnInfo.idIndex;
            final String id = object.realmGet$id();

            final long rowIndex;

            if (id == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, id);
            }

            // No row with that id means there is nothing to update, so the method falls back to
            // inserting a new row.
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                // The thread context is filled right before constructing the proxy so it binds to
                // the found row; clearing in finally keeps that binding from reaching the next
                // proxy made on this thread, even if construction throws.
                try {
                    final UncheckedRow row = table.getUncheckedRow(rowIndex);
                    final List<String> excludeFields = Collections.emptyList();
                    threadContext.realm = realm;
                    threadContext.row = row;
                    threadContext.columnInfo = columnInfo;
                    threadContext.acceptDefaultValue = false;
                    threadContext.excludeFields = excludeFields;
                    realmObject = new ChatMessageRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadContext.clear();
                }
            }
        }

        // update is still true only when a row was found, so this overwrites every column of that
        // row, id included, with the source object's values.
        if (update) {
            final Table table = realm.schema.getTable(ChatMessage.class);
            final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addString(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.conversationIndex, object.realmGet$conversation());
            builder.addString(columnInfo.deliveryIdIndex, object.realmGet$deliveryId());
            builder.addString(columnInfo.bodyIndex, object.realmGet$body());
            builder.addString(columnInfo.sourceNameIndex, object.realmGet$sourceName());
            builder.addString(columnInfo.sourceIdIndex, object.realmGet$sourceId());
            builder.addString(columnInfo.timeStrIndex, object.realmGet$timeStr());
            builder.addString(columnInfo.dateStrIndex, object.realmGet$dateStr());
            builder.addBoolean(columnInfo.updateIndex, object.realmGet$update());
            builder.addInteger(columnInfo.timestampIndex, object.realmGet$timestamp());
            builder.updateExistingObject();
        } else {
            realmObject = (ChatMessage) cache.get(object);
            if (realmObject != null) {
                return realmObject;
            } else {
                // Insert path: all ten values are staged in a builder and createNewObject adds the
                // row, after which a proxy is bound to it through the thread context.
                final Table table = realm.schema.getTable(ChatMessage.class);
                final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addString(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.conversationIndex, object.realmGet$conversation());
                builder.addString(columnInfo.deliveryIdIndex, object.realmGet$deliveryId());
                builder.addString(columnInfo.bodyIndex, object.realmGet$body());
                builder.addString(columnInfo.sourceNameIndex, object.realmGet$sourceName());
                builder.addString(columnInfo.sourceIdIndex, object.realmGet$sourceId());
                builder.addString(columnInfo.timeStrIndex, object.realmGet$timeStr());
                builder.addString(columnInfo.dateStrIndex, object.realmGet$dateStr());
                builder.addBoolean(columnInfo.updateIndex, object.realmGet$update());
                builder.addInteger(columnInfo.timestampIndex, object.realmGet$timestamp());

                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext threadContext1 = BaseRealm.objectContext.get();
                // The new proxy is bound to the column info held by the realm's schema after
                // checkIndices, not to the columnInfo argument that fed the builder.
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                ColumnInfo columnInfo1 = schema.columnIndices.getColumnInfo(ChatMessage.class);
                final List<String> excludeFields = Collections.emptyList();
                threadContext1.realm = realm;
                threadContext1.row = row;
                threadContext1.columnInfo = columnInfo1;
                threadContext1.acceptDefaultValue = false;
                threadContext1.excludeFields = excludeFields;
                ChatMessageRealmProxy obj = new ChatMessageRealmProxy();
                threadContext1.clear();
                // Recording the copy lets a later call with the same cache return it at the early
                // cache check.
                cache.put(object, obj);
                realmObject = obj;
            }
        }

        // In update mode this is the proxy bound to the overwritten row; otherwise it is the newly
        // inserted one.
        return realmObject;
    }

    /**
     * Exposes the injected state, which copyOrUpdate reads to find the realm a source object
     * belongs to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}

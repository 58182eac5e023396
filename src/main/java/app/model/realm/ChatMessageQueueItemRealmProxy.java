/*
 * Binds the ChatMessageQueueItem model to a Realm row. Each getter and setter reads or writes one
 * column through proxyState.row, using the column indices held in ChatMessageQueueItemColumnInfo.
 * The static schemaInfo declares three required string columns, with deliveryId as the primary
 * key. copyOrUpdate turns any object into a managed proxy: it either finds the row by deliveryId
 * and overwrites it, or it inserts a new row. Before constructing each proxy it fills the shared
 * BaseRealm object context, because realm$injectObjectContext copies the realm, row, column info
 * and flags from there.
 */
package app.model.realm;

import com.dalvivel.android.model.ChatMessageQueueItem;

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

public class ChatMessageQueueItemRealmProxy extends ChatMessageQueueItem
        implements RealmObjectProxy, ChatMessageFields {


    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // Sized for three persisted and zero computed properties, matching the three calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChatMessageQueueItem", 3, 0);
        // The flags after the type are primary key, indexed and required. deliveryId has all
        // three, which is what lets copyOrUpdate find rows by it with findFirstString.
        builder.addPersistedProperty("deliveryId", RealmFieldType.STRING, true, true, true);
        // conversation is indexed and required but is not a key. body below is required only, so
        // neither of their setters accepts null.
        builder.addPersistedProperty("conversation", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("body", RealmFieldType.STRING, false, false, true);
        schemaInfo = builder.build();
    }

    /**
     * Builds proxyState from the shared object context only once; the early return stops a second
     * call from rebinding an already bound row. The context must hold a
     * ChatMessageQueueItemColumnInfo, or the cast throws ClassCastException.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (ChatMessageQueueItemColumnInfo) realmObjectContext.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = realmObjectContext.realm;
        proxyState.row = realmObjectContext.row;
        proxyState.acceptDefaultValue =  realmObjectContext.acceptDefaultValue;
        proxyState.excludeFields =realmObjectContext.excludeFields;
    }

    /**
     * Column indices used by every accessor. In this class it is assigned only by
     * realm$injectObjectContext.
     */
    public ChatMessageQueueItemColumnInfo columnInfo;
    /**
     * Holds the owning realm, the row and the construction flags. It stays null until
     * realm$injectObjectContext runs.
     */
    public ProxyState<ChatMessageQueueItem> proxyState;

    /**
     * The body dereferences proxyState, so the context must already have been injected. Once
     * construction is marked finished, setters write to the live row instead of taking the
     * construction-time path.
     */
    public ChatMessageQueueItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    public static ChatMessageQueueItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChatMessageQueueItemColumnInfo(schemaInfo);
    }

    @Override
    public String realmGet$deliveryId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.deliveryIdIndex);
    }

    /**
     * The primary key is written only by OsObjectBuilder in copyOrUpdate. During construction the
     * call is therefore ignored, and afterwards it always throws RealmException once the validity
     * check passes.
     */
    @Override
    public void realmSet$deliveryId(String deliveryId) {
        if (proxyState.underConstruction) {
            // Primary Key
            return;
        }
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'deliveryId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$conversation() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.conversationIndex);
    }

    @Override
    public void realmSet$conversation(String conversation) {
        // During construction, a value is written only when acceptDefaultValue is set, and the
        // trailing true flags it as a default value. Otherwise any value is dropped, null
        // included.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (conversation == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'conversation' to null.");
                }
                row.getTable().setString(columnInfo.conversationIndex, row.getIndex(), conversation, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        // The column is required, so null is rejected on the live-row path too.
        if (conversation == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'conversation' to null.");
        }
        proxyState.row.setString(columnInfo.conversationIndex, conversation);
    }

    @Override
    public String realmGet$body() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.bodyIndex);
    }

    /**
     * Follows the same rules as realmSet$conversation: null throws wherever a write would happen,
     * and during construction without acceptDefaultValue the call does nothing.
     */
    @Override
    public void realmSet$body(String body) {
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (body == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'body' to null.");
                }
                row.getTable().setString(columnInfo.bodyIndex, row.getIndex(), body, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (body == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'body' to null.");
        }
        proxyState.row.setString(columnInfo.bodyIndex, body);
    }

    /**
     * Two proxies are equal when they point at the same row index of the same-named table, in
     * Realms with the same canonical path. An object of any other class, including a plain
     * unmanaged ChatMessageQueueItem, never matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (ChatMessageQueueItemRealmProxy.class == o.getClass()) {
                final ChatMessageQueueItemRealmProxy messageRealmProxy = (ChatMessageQueueItemRealmProxy) o;
                final String path = this.proxyState.realm.configuration.canonicalPath;
                final String otherPath = messageRealmProxy.proxyState.realm.configuration.canonicalPath;
                // Null-safe comparison: two null paths count as equal.
                if (path != null ? !path.equals(otherPath) : otherPath != null) {
                    return false;
                }
                final String tableName = this.proxyState.row.getTable().getName();
                final String otherTableName = messageRealmProxy.proxyState.row.getTable().getName();
                if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                    return false;
                }
                return this.proxyState.row.getIndex() == messageRealmProxy.proxyState.row.getIndex();
            }
        }
        return false;
    }

    /**
     * Combines the same three values that equals compares, so equal proxies produce equal hashes.
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        final String path = this.proxyState.realm.configuration.canonicalPath;
        final String tableName = this.proxyState.row.getTable().getName();
        final long index = this.proxyState.row.getIndex();
        int hashCode2;
        if (path != null) {
            hashCode2 = path.hashCode();
        } else {
            hashCode2 = 0;
        }
        if (tableName != null) {
            hashCode = tableName.hashCode();
        }
        // Example: a null path and null table name contribute 0 and 0, so row index 5 gives ((0 +
        // 527) * 31 + 0) * 31 + 5 = 506452. The long index is folded to an int by XORing its high
        // 32 bits into the low ones.
        return (((hashCode2 + 527) * 31) + hashCode) * 31 + (int)(index ^ index >>> 32);
    }

    /**
     * Reads all three columns into a bracketed field list built with StringHelper. For an object
     * that RealmObject.isValid rejects, it returns the fixed text without touching the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return StringHelper.appendTwo(
                StringHelper
                        .newBuilderWith("ChatMessageQueueItem = proxy[", "{deliveryId:")
                        .append(realmGet$deliveryId()).append("}")
                        .append(",")
                        .append("{conversation:")
                        .append(realmGet$conversation()).append("}")
                        .append(",")
                        .append("{body:")
                        .append(realmGet$body()), "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed ChatMessageQueueItem for object. A managed object from the same Realm file
     * is returned unchanged, one from a Realm on another thread is rejected, and a proxy already
     * in cache is reused. With update true, the row with the same deliveryId is overwritten with
     * all three fields; if there is no such row, the call falls through to an insert. Each new
     * proxy is stored in cache under its source object, and flags are passed on to
     * OsObjectBuilder.
     */
    public static ChatMessageQueueItem copyOrUpdate(Realm realm, ChatMessageQueueItemColumnInfo columnInfo, ChatMessageQueueItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final boolean isManaged = object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null;
        if (isManaged) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().realm;
            // The thread check runs before the path comparison, so even an object from the same
            // file throws if its Realm belongs to another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // A cache hit returns the earlier proxy without touching the table.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChatMessageQueueItem)cachedRealmObject;
        }
        ChatMessageQueueItem realmObject = null;
        if (update) {
            final Table table = realm.schema.getTable(ChatMessageQueueItem.class);
            // Primary-key lookup. A result of -1 means no row holds this deliveryId.
            final long rowIndex = table.findFirstString(columnInfo.deliveryIdIndex, object.realmGet$deliveryId());
            if (rowIndex == -1L) {
                // With no existing row the flag is cleared, so the insert branch below runs
                // instead of the update.
                update = false;
            } else {
                try {
                    final UncheckedRow row = table.getUncheckedRow(rowIndex);
                    final List<String> excludeFields = Collections.emptyList();
                    localRealmObjectContext.realm = realm;
                    localRealmObjectContext.row = row;
                    localRealmObjectContext.columnInfo = columnInfo;
                    // acceptDefaultValue false turns construction-time setter calls into no-ops,
                    // so building the proxy cannot overwrite the stored values.
                    localRealmObjectContext.acceptDefaultValue = false;
                    localRealmObjectContext.excludeFields = excludeFields;
                    realmObject = new ChatMessageQueueItemRealmProxy();
                    cache.put(object, (RealmObjectProxy)realmObject);
                }
                finally {
                    // Cleared in finally, so a failed construction does not leave this row in the
                    // shared context for the next proxy.
                    localRealmObjectContext.clear();
                }
            }
        }
        // Writes every column of the found row back, including deliveryId with the value it was
        // found by. realmObject already holds the proxy built above.
        if (update) {
            final Table table = realm.schema.getTable(ChatMessageQueueItem.class);
            final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            osObjectBuilder.addString(columnInfo.deliveryIdIndex, object.realmGet$deliveryId());
            osObjectBuilder.addString(columnInfo.conversationIndex, object.realmGet$conversation());
            osObjectBuilder.addString(columnInfo.bodyIndex, object.realmGet$body());
            osObjectBuilder.updateExistingObject();
        }
        else {
            final RealmObjectProxy cachedRealmObject2 = cache.get(object);
            if (cachedRealmObject2 != null) {
                realmObject = (ChatMessageQueueItem)cachedRealmObject2;
            }
            else {
                final Table table = realm.schema.getTable(ChatMessageQueueItem.class);
                final OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                osObjectBuilder2.addString(columnInfo.deliveryIdIndex, object.realmGet$deliveryId());
                osObjectBuilder2.addString(columnInfo.conversationIndex, object.realmGet$conversation());
                osObjectBuilder2.addString(columnInfo.bodyIndex, object.realmGet$body());
                // Inserts the row with all three values set together, so required columns are
                // filled at creation.
                final UncheckedRow uncheckedRow = ((OsObjectBuilder)osObjectBuilder2).createNewObject();
                final BaseRealm.RealmObjectContext localRealmObjectContext2 = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                final RealmSchema schema = realm.getSchema();
                schema.checkColumnInfo();
                // The proxy's column info comes from the schema's registry, not from the
                // columnInfo argument.
                final ColumnInfo classColumnInfo = schema.columnIndices.getColumnInfo(ChatMessageQueueItem.class);
                final List<String> excludeFields = Collections.emptyList();
                localRealmObjectContext2.realm = realm;
                localRealmObjectContext2.row = uncheckedRow;
                localRealmObjectContext2.columnInfo = classColumnInfo;
                // For the same reason as in the update path: this stops setters from rewriting the
                // values just inserted.
                localRealmObjectContext2.acceptDefaultValue = false;
                localRealmObjectContext2.excludeFields = excludeFields;
                final ChatMessageQueueItemRealmProxy chatMessageQueueItemRealmProxy = new ChatMessageQueueItemRealmProxy();
                final ChatMessageQueueItemRealmProxy chatMessageQueueItemRealmProxy2 = chatMessageQueueItemRealmProxy;
                // Cleared once the proxy has copied what it needs into proxyState, so the next
                // proxy starts from an empty context.
                localRealmObjectContext2.clear();
                cache.put(object, chatMessageQueueItemRealmProxy);
                realmObject = chatMessageQueueItemRealmProxy2;
            }
        }
        return realmObject;
    }

    /**
     * Caches the column index of each ChatMessageQueueItem property, looked up by name in the
     * object schema. The maxColumnIndex value is passed to every OsObjectBuilder in copyOrUpdate.
     */
    public static final class ChatMessageQueueItemColumnInfo extends ColumnInfo {
        public long deliveryIdIndex;
        public long conversationIndex;
        public long bodyIndex;
        public long maxColumnIndex;

        public ChatMessageQueueItemColumnInfo(final OsSchemaInfo schemaInfo) {
            // 3 matches the number of persisted properties declared in schemaInfo.
            super(3, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChatMessageQueueItem");
            // The Java field name and the stored column name are the same for each property.
            this.deliveryIdIndex = this.addColumnDetails("deliveryId", "deliveryId", objectSchemaInfo);
            this.conversationIndex = this.addColumnDetails("conversation", "conversation", objectSchemaInfo);
            this.bodyIndex = this.addColumnDetails("body", "body", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Copies all four values from src into dst. Both arguments must be
         * ChatMessageQueueItemColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(final ColumnInfo src, final ColumnInfo dst) {
            final ChatMessageQueueItemColumnInfo chatMessageQueueItemColumnInfo = (ChatMessageQueueItemColumnInfo)src;
            final ChatMessageQueueItemColumnInfo chatMessageQueueItemColumnInfo2 = (ChatMessageQueueItemColumnInfo)dst;
            chatMessageQueueItemColumnInfo2.deliveryIdIndex = chatMessageQueueItemColumnInfo.deliveryIdIndex;
            chatMessageQueueItemColumnInfo2.conversationIndex = chatMessageQueueItemColumnInfo.conversationIndex;
            chatMessageQueueItemColumnInfo2.bodyIndex = chatMessageQueueItemColumnInfo.bodyIndex;
            chatMessageQueueItemColumnInfo2.maxColumnIndex = chatMessageQueueItemColumnInfo.maxColumnIndex;
        }
    }
}

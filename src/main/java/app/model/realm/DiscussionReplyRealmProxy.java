/*
 * Maps a DiscussionReply onto one row of its stored table. The static block declares five
 * properties, and DiscussionReplyColumnInfo resolves their columns by name. Each
 * realmGet$/realmSet$ override reads or writes the bound row through proxyState, with a separate
 * path while the proxy is being constructed. copyOrUpdate copies any DiscussionReply in: the
 * scalars go through an OsObjectBuilder and the proxy is built from the thread's object context.
 * The single author link is then set, recursing into UserRealmProxy with a shared cache.
 * discussionId is a plain integer column, not a link to a Discussion row.
 */
package app.model.realm;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.RealmObjectProxy;
import app.model.realm.internal.Row;
import com.dalvivel.android.model.DiscussionReply;
import com.dalvivel.android.model.User;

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
 * Managed view of one DiscussionReply row (an offline copy of a reply). id is the primary key.
 */
@SuppressWarnings("all")
public class DiscussionReplyRealmProxy extends DiscussionReply implements RealmObjectProxy {

    /**
     * Five properties: id is the primary key, discussionId and dateCreated are required, reply is
     * optional, and author links to User.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The flags after the type are primary key, indexed and required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DiscussionReply", 5, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("discussionId", RealmFieldType.INTEGER, false, false, true);
        // reply is the only optional scalar column, so it alone among the scalars can read back as
        // null.
        builder.addPersistedProperty("reply", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateCreated", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("author", RealmFieldType.OBJECT, "User");
        expectedObjectSchemaInfo = builder.build();
    }

    public DiscussionReplyColumnInfo columnInfo;
    /**
     * Set once by realm$injectObjectContext; every accessor works through its Realm and row.
     */
    public ProxyState<DiscussionReply> proxyState;

    /**
     * Valid only inside a filled object context. The body ends the construction window, after
     * which setters take the normal write path.
     */
    public DiscussionReplyRealmProxy() {
        // proxyState is bound by realm$injectObjectContext before this body runs.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy that is already bound keeps its first binding.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context to hold DiscussionReplyColumnInfo, which is what
        // copyOrUpdate puts there.
        columnInfo = (DiscussionReplyColumnInfo) context.columnInfo;
        proxyState = new ProxyState<DiscussionReply>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Resolves this type's columns against the given schema.
     */
    public static DiscussionReplyColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DiscussionReplyColumnInfo(schemaInfo);
    }

    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // Narrowed from the stored long; a stored value outside int range does not round-trip.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // Ignored while the proxy is being built, because the builder already wrote id; after that
        // any call throws.
        if (proxyState.underConstruction) {
            // Primary key: the builder has already stored it in the row.
            return;
        }
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$discussionId() {
        proxyState.realm.checkIfValid();
        // discussionId is read the same way as id, narrowed to int.
        return (int) proxyState.row.getLong(columnInfo.discussionIdIndex);
    }

    @Override
    public void realmSet$discussionId(int value) {
        // When acceptDefaultValue is cleared, as copyOrUpdate does, the construction path writes
        // nothing.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.discussionIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.discussionIdIndex, value);
    }

    @Override
    public String realmGet$reply() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.replyIndex);
    }

    @Override
    public void realmSet$reply(String value) {
        // reply accepts null on both paths and stores it as a null cell.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.replyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.replyIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.replyIndex);
            return;
        }
        proxyState.row.setString(columnInfo.replyIndex, value);
    }

    /**
     * dateCreated is a raw long; nothing here checks its unit or range.
     */
    @Override
    public long realmGet$dateCreated() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.dateCreatedIndex);
    }

    @Override
    public void realmSet$dateCreated(long value) {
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

    /**
     * An empty link reads as null; otherwise the User at the linked row index is looked up.
     */
    @Override
    public User realmGet$author() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.authorIndex)) {
            return null;
        }
        return proxyState.realm.get(User.class, proxyState.row.getLink(columnInfo.authorIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$author(User value) {
        // During construction the link is written only if acceptDefaultValue is set and "author"
        // is not excluded. An unmanaged User is stored first.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("author")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged value is copied first.
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new CopyFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.authorIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.authorIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }
        // On the normal path null clears the link. A non-null value is cast to RealmObjectProxy to
        // read its row index, so it must be a managed object.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.authorIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.authorIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Other proxies read this reply's row index from here when they link to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed DiscussionReply for object. With update, the row with the same id is
     * overwritten; if there is none, or without update, a new row is inserted. Linked objects are
     * copied the same way; cache maps each source object to its copy, so one reached twice is
     * copied once.
     */
    public static DiscussionReply copyOrUpdate(Realm realm, DiscussionReplyColumnInfo columnInfo, DiscussionReply object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // For a managed source, another thread throws, the same file returns the object unchanged,
        // and a different file falls through to a copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        // A cache hit returns the copy already made in this call tree.
        final RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (DiscussionReply) cached;
        }
        final Table table = realm.schema.getTable(DiscussionReply.class);
        // Example: with update true and a stored row with id 12, that row is reused. With update
        // false the lookup is skipped and createNewObject runs.
        final long rowIndex = update ? table.findFirst(columnInfo.idIndex, object.realmGet$id()) : Table.NO_MATCH;
        // Four scalars are collected (id, discussionId, reply and dateCreated); author is set
        // after the proxy exists.
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addInteger(columnInfo.discussionIdIndex, object.realmGet$discussionId());
        builder.addString(columnInfo.replyIndex, object.realmGet$reply());
        builder.addInteger(columnInfo.dateCreatedIndex, object.realmGet$dateCreated());
        final UncheckedRow row;
        if (rowIndex != Table.NO_MATCH) {
            // The collected values are written over the matched row, which is then bound by index.
            builder.updateExistingObject();
            row = table.getUncheckedRow(rowIndex);
        } else {
            row = builder.createNewObject();
        }
        // The proxy constructor binds to the row through the thread's object context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        final DiscussionReplyRealmProxy realmObject;
        try {
            context.realm = realm;
            context.row = row;
            context.columnInfo = columnInfo;
            // Setter calls made during construction write nothing.
            context.acceptDefaultValue = false;
            context.excludeFields = Collections.<String>emptyList();
            realmObject = new DiscussionReplyRealmProxy();
        } finally {
            // The context is reset even if the constructor throws.
            context.clear();
        }
        // Cached before the links are copied, so a link back to this object finds this copy.
        cache.put(object, realmObject);
        // A null source clears any stored author. A cached User reuses its copy. Otherwise
        // UserRealmProxy.copyOrUpdate copies it with the same update, cache and flags.
        final User authorObj = object.realmGet$author();
        if (authorObj == null) {
            realmObject.realmSet$author(null);
        } else if (cache.get(authorObj) != null) {
            realmObject.realmSet$author((User) cache.get(authorObj));
        } else {
            realmObject.realmSet$author(UserRealmProxy.copyOrUpdate(realm, (UserRealmProxy.UserColumnInfo) realm.schema.columnIndices.getColumnInfo(User.class), authorObj, update, cache, flags));
        }
        // The result is managed even when the source was unmanaged; only getters were called on
        // the source.
        return realmObject;
    }

    /** Two proxies are equal when they point at the same row of the same Realm file. */
    @Override
    public boolean equals(Object o) {
        // Equality means the same file path, table name and row index; field values are not
        // compared.
        if (this == o) {
            return true;
        }
        // Because getClass is compared, an unmanaged DiscussionReply never equals a proxy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final DiscussionReplyRealmProxy other = (DiscussionReplyRealmProxy) o;
        return proxyState.realm.configuration.canonicalPath.equals(other.proxyState.realm.configuration.canonicalPath)
                && proxyState.row.getTable().getName().equals(other.proxyState.row.getTable().getName())
                && proxyState.row.getIndex() == other.proxyState.row.getIndex();
    }

    @Override
    public int hashCode() {
        // Example: with a path hash of 3, a table-name hash of 4 and row index 10, the result is
        // (530*31 + 4)*31 + 10 = 509464. The int arithmetic wraps on overflow.
        final long index = proxyState.row.getIndex();
        return ((proxyState.realm.configuration.canonicalPath.hashCode() + 527) * 31
                + proxyState.row.getTable().getName().hashCode()) * 31 + (int) (index ^ index >>> 32);
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed string and reads no column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder builder = new StringBuilder("DiscussionReply = proxy[");
        builder.append("{id:").append(realmGet$id()).append("}");
        builder.append(",{discussionId:").append(realmGet$discussionId()).append("}");
        builder.append(",{reply:").append(realmGet$reply()).append("}");
        builder.append(",{dateCreated:").append(realmGet$dateCreated()).append("}");
        // author prints only as "User" or "null", so printing does not walk into the linked User.
        builder.append(",{author:").append(realmGet$author() != null ? "User" : "null").append("}");
        return builder.append("]").toString();
    }

    /** The column of each DiscussionReply field in the stored table, looked up by name. */
    public static final class DiscussionReplyColumnInfo extends ColumnInfo {
        /**
         * Each index is resolved by name from the schema in use.
         */
        public long idIndex;
        public long discussionIdIndex;
        public long replyIndex;
        public long dateCreatedIndex;
        public long authorIndex;
        /**
         * Passed to OsObjectBuilder in copyOrUpdate.
         */
        public long maxColumnIndex;

        public DiscussionReplyColumnInfo(OsSchemaInfo schemaInfo) {
            // Five columns, one for each property registered below.
            super(5, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DiscussionReply");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.discussionIdIndex = addColumnDetails("discussionId", "discussionId", objectSchemaInfo);
            this.replyIndex = addColumnDetails("reply", "reply", objectSchemaInfo);
            this.dateCreatedIndex = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.authorIndex = addColumnDetails("author", "author", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DiscussionReplyColumnInfo src = (DiscussionReplyColumnInfo) rawSrc;
            final DiscussionReplyColumnInfo dst = (DiscussionReplyColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.discussionIdIndex = src.discussionIdIndex;
            dst.replyIndex = src.replyIndex;
            dst.dateCreatedIndex = src.dateCreatedIndex;
            dst.authorIndex = src.authorIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}

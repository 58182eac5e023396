/*
 * Maps a Discussion onto one row of the stored Discussion table. The static block declares the
 * expected schema, and DiscussionColumnInfo resolves each field's column. Each realmGet$/realmSet$
 * override checks the Realm and then reads or writes that row through proxyState. Setters have one
 * path while the proxy is being constructed and another for normal use. copyOrUpdate turns any
 * Discussion into such a proxy: it writes the scalars through an OsObjectBuilder and builds the
 * proxy from the thread's object context. It then copies the author, lastReplier and group links
 * recursively, sharing one cache so that no object is copied twice.
 */
package app.model.realm;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.RealmObjectProxy;
import app.model.realm.internal.Row;
import com.dalvivel.android.model.Discussion;
import com.dalvivel.android.model.Group;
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
 * Managed view of one Discussion row (an offline copy of a discussion). id is the primary key.
 */
@SuppressWarnings("all")
public class DiscussionRealmProxy extends Discussion implements RealmObjectProxy {

    /**
     * The schema this proxy expects has nine properties, with id as the primary key. The three
     * links are declared by target class name rather than with flags.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The flags after the type are primary key, indexed and required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Discussion", 9, 0);
        // id is the only property with the primary-key and indexed flags set, and it is the column
        // copyOrUpdate matches on when updating.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // friendlyName and description are optional, so their setters accept null and store a null
        // cell.
        builder.addPersistedProperty("friendlyName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        // The two timestamps and repliesCount are required integers; their setters take
        // primitives, so null can never reach them.
        builder.addPersistedProperty("dateCreated", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("lastModified", RealmFieldType.INTEGER, false, false, true);
        // Links carry no flags; an unset author link reads back as null from realmGet$author.
        builder.addPersistedLinkProperty("author", RealmFieldType.OBJECT, "User");
        builder.addPersistedLinkProperty("lastReplier", RealmFieldType.OBJECT, "User");
        builder.addPersistedLinkProperty("group", RealmFieldType.OBJECT, "Group");
        builder.addPersistedProperty("repliesCount", RealmFieldType.INTEGER, false, false, true);
        // The nine properties here match the nine columns that DiscussionColumnInfo resolves by
        // name.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indices for this proxy's table, taken from the object context; each accessor indexes
     * the row with them.
     */
    public DiscussionColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags this proxy works through. It stays null
     * until realm$injectObjectContext runs.
     */
    public ProxyState<Discussion> proxyState;

    /**
     * Build this only inside a filled object context, as copyOrUpdate does.
     * setConstructionFinished then moves every setter from the construction path to the normal
     * write path.
     */
    public DiscussionRealmProxy() {
        // proxyState is bound by realm$injectObjectContext before this body runs.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's context into a new ProxyState. The null check makes a second call a
     * no-op, so the first binding is kept.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is read per thread, so it must have been filled on this thread just before
        // construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (DiscussionColumnInfo) context.columnInfo;
        proxyState = new ProxyState<Discussion>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // acceptDefaultValue and excludeFields decide what the setters do during construction;
        // copyOrUpdate passes false and an empty list.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Resolves the Discussion column indices against the given schema; the work happens in the
     * DiscussionColumnInfo constructor.
     */
    public static DiscussionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DiscussionColumnInfo(schemaInfo);
    }

    /**
     * Each getter calls checkIfValid on the owning Realm before it touches the row.
     */
    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // The column stores a long, and the cast keeps only the low 32 bits, so a stored
        // 4294967297 reads back as 1.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // This call is ignored during construction, because copyOrUpdate has already put id into
        // the builder.
        if (proxyState.underConstruction) {
            // Primary key: the builder has already stored it in the row.
            return;
        }
        proxyState.realm.checkIfValid();
        // After construction the primary key is fixed: any call throws, even with the current
        // value.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$friendlyName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.friendlyNameIndex);
    }

    @Override
    public void realmSet$friendlyName(String value) {
        // During construction a value is written only when acceptDefaultValue is set. copyOrUpdate
        // clears it, so no setter call made while the object is being built can overwrite what the
        // builder stored.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                // On the construction path the value is written through the Table at the row's
                // index instead of through the Row accessor.
                row.getTable().setNull(columnInfo.friendlyNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.friendlyNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        // On the normal path a null friendlyName becomes a null cell, not an empty string.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.friendlyNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.friendlyNameIndex, value);
    }

    @Override
    public String realmGet$description() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.descriptionIndex);
    }

    /**
     * description follows the same rules as friendlyName: null is allowed on both paths.
     */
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
            return;
        }
        proxyState.row.setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public long realmGet$dateCreated() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.dateCreatedIndex);
    }

    /**
     * dateCreated has no null case; the long is stored exactly as given on both paths.
     */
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

    @Override
    public long realmGet$lastModified() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.lastModifiedIndex);
    }

    /**
     * lastModified is stored as given, with no range or ordering check against dateCreated.
     */
    @Override
    public void realmSet$lastModified(long value) {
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

    /**
     * Returns null for an empty link; otherwise it fetches the User at the linked row index from
     * this Realm.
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
        if (proxyState.underConstruction) {
            // During construction a link is skipped when acceptDefaultValue is off or "author" is
            // listed in excludeFields.
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("author")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged value is copied first.
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                // copyToRealm's result replaces value, so the link points at the newly stored row
                // and not at the caller's object.
                value = ((Realm) proxyState.realm).copyToRealm(value, new CopyFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.authorIndex);
            } else {
                // The target is checked before its row index is read from its proxyState.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.authorIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }
        // This is the normal path, which copyOrUpdate reaches after construction. Null clears the
        // link. Any other value is cast to RealmObjectProxy to read its row index, so it must
        // already be a managed object.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.authorIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.authorIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * lastReplier mirrors author: it follows the same link rules against its own column.
     */
    @Override
    public User realmGet$lastReplier() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.lastReplierIndex)) {
            return null;
        }
        return proxyState.realm.get(User.class, proxyState.row.getLink(columnInfo.lastReplierIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$lastReplier(User value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("lastReplier")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged value is copied first.
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new CopyFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.lastReplierIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.lastReplierIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.lastReplierIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.lastReplierIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * group links into the Group table, so the lookup uses Group.class instead of User.class.
     */
    @Override
    public Group realmGet$group() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.groupIndex)) {
            return null;
        }
        return proxyState.realm.get(Group.class, proxyState.row.getLink(columnInfo.groupIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$group(Group value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("group")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged value is copied first.
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new CopyFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.groupIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.groupIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.groupIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.groupIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Like id, repliesCount is stored as a long and narrowed to int on read.
     */
    @Override
    public int realmGet$repliesCount() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.repliesCountIndex);
    }

    @Override
    public void realmSet$repliesCount(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // The int is widened to long for storage, so every int value round-trips exactly.
            row.getTable().setLong(columnInfo.repliesCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.repliesCountIndex, value);
    }

    /**
     * Other proxies read this object's row index from here when they link to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed Discussion for object. With update, the row with the same id is
     * overwritten; if there is none, or without update, a new row is inserted. Linked objects are
     * copied the same way; cache maps each source object to its copy, so one reached twice is
     * copied once.
     */
    public static Discussion copyOrUpdate(Realm realm, DiscussionColumnInfo columnInfo, Discussion object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already bound to a Realm is either rejected or returned as it is. An unmanaged
        // object, or a proxy with no Realm, falls through to be copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            // Copying from a Realm on another thread is refused outright.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // If the object is in the same file it is already stored, so it is returned without
            // any write. A different file on the same thread falls through and is copied.
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        // If this source was already copied in the current call tree, its copy is returned; this
        // also stops cycles through links.
        final RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (Discussion) cached;
        }
        final Table table = realm.schema.getTable(Discussion.class);
        // With update, findFirst looks for the row whose id equals the object's id. Example:
        // update is true and id 7 is stored, so that row is reused; id 8 is not stored, so the
        // result is NO_MATCH and a new row is made. Without update the lookup is skipped.
        final long rowIndex = update ? table.findFirst(columnInfo.idIndex, object.realmGet$id()) : Table.NO_MATCH;
        // The builder collects the six scalar columns. Links are left out here because they need
        // managed targets; they are set on the proxy afterwards.
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.friendlyNameIndex, object.realmGet$friendlyName());
        builder.addString(columnInfo.descriptionIndex, object.realmGet$description());
        builder.addInteger(columnInfo.dateCreatedIndex, object.realmGet$dateCreated());
        builder.addInteger(columnInfo.lastModifiedIndex, object.realmGet$lastModified());
        builder.addInteger(columnInfo.repliesCountIndex, object.realmGet$repliesCount());
        final UncheckedRow row;
        if (rowIndex != Table.NO_MATCH) {
            // The collected values are written over the matched row, which is then bound by its
            // index.
            builder.updateExistingObject();
            row = table.getUncheckedRow(rowIndex);
        } else {
            // No match, or no update requested: a new row holding the collected values is
            // inserted.
            row = builder.createNewObject();
        }
        // The proxy constructor binds to the row through the thread's object context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        final DiscussionRealmProxy realmObject;
        try {
            // The context is filled immediately before construction, so the proxy's
            // injectObjectContext picks up this row and column info.
            context.realm = realm;
            context.row = row;
            context.columnInfo = columnInfo;
            // Turned off so that setter calls made during construction write nothing.
            context.acceptDefaultValue = false;
            context.excludeFields = Collections.<String>emptyList();
            realmObject = new DiscussionRealmProxy();
        } finally {
            // Cleared in the finally block, so the context is reset even when the constructor
            // throws.
            context.clear();
        }
        // Cached before the links are copied, so a link back to this object finds this copy.
        cache.put(object, realmObject);
        // For each link, a null source clears the stored link, which on update removes an old one.
        // A cached source reuses its copy. Anything else is copied by the target's copyOrUpdate
        // with the same update, cache and flags.
        final User authorObj = object.realmGet$author();
        if (authorObj == null) {
            realmObject.realmSet$author(null);
        } else if (cache.get(authorObj) != null) {
            realmObject.realmSet$author((User) cache.get(authorObj));
        } else {
            realmObject.realmSet$author(UserRealmProxy.copyOrUpdate(realm, (UserRealmProxy.UserColumnInfo) realm.schema.columnIndices.getColumnInfo(User.class), authorObj, update, cache, flags));
        }
        // Example: if author and lastReplier are the same unmanaged User, the author step copies
        // and caches it. This step then finds it in the cache and links the same row.
        final User lastReplierObj = object.realmGet$lastReplier();
        if (lastReplierObj == null) {
            realmObject.realmSet$lastReplier(null);
        } else if (cache.get(lastReplierObj) != null) {
            realmObject.realmSet$lastReplier((User) cache.get(lastReplierObj));
        } else {
            realmObject.realmSet$lastReplier(UserRealmProxy.copyOrUpdate(realm, (UserRealmProxy.UserColumnInfo) realm.schema.columnIndices.getColumnInfo(User.class), lastReplierObj, update, cache, flags));
        }
        // group is copied by GroupRealmProxy.copyOrUpdate using the Group column info and the same
        // shared cache.
        final Group groupObj = object.realmGet$group();
        if (groupObj == null) {
            realmObject.realmSet$group(null);
        } else if (cache.get(groupObj) != null) {
            realmObject.realmSet$group((Group) cache.get(groupObj));
        } else {
            realmObject.realmSet$group(GroupRealmProxy.copyOrUpdate(realm, (GroupRealmProxy.GroupColumnInfo) realm.schema.columnIndices.getColumnInfo(Group.class), groupObj, update, cache, flags));
        }
        // The returned proxy is managed even when the object was unmanaged; only getters were
        // called on the object.
        return realmObject;
    }

    /** Two proxies are equal when they point at the same row of the same Realm file. */
    @Override
    public boolean equals(Object o) {
        // Same reference is a quick true; otherwise both must be of exactly this proxy class.
        if (this == o) {
            return true;
        }
        // Because getClass is compared, a plain unmanaged Discussion never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final DiscussionRealmProxy other = (DiscussionRealmProxy) o;
        // Equality compares the file path, table name and row index, never field values.
        return proxyState.realm.configuration.canonicalPath.equals(other.proxyState.realm.configuration.canonicalPath)
                && proxyState.row.getTable().getName().equals(other.proxyState.row.getTable().getName())
                && proxyState.row.getIndex() == other.proxyState.row.getIndex();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values as equals, so equal proxies hash equally.
        final long index = proxyState.row.getIndex();
        // Example: with a path hash of 1, a table-name hash of 2 and row index 5, the result is
        // (528*31 + 2)*31 + 5 = 507475. For indices below 2^32 the last term is just the index.
        // The int arithmetic wraps on overflow.
        return ((proxyState.realm.configuration.canonicalPath.hashCode() + 527) * 31
                + proxyState.row.getTable().getName().hashCode()) * 31 + (int) (index ^ index >>> 32);
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed string without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder builder = new StringBuilder("Discussion = proxy[");
        builder.append("{id:").append(realmGet$id()).append("}");
        builder.append(",{friendlyName:").append(realmGet$friendlyName()).append("}");
        builder.append(",{description:").append(realmGet$description()).append("}");
        builder.append(",{dateCreated:").append(realmGet$dateCreated()).append("}");
        builder.append(",{lastModified:").append(realmGet$lastModified()).append("}");
        // Links print only their type name or "null", so printing never walks into linked objects.
        builder.append(",{author:").append(realmGet$author() != null ? "User" : "null").append("}");
        builder.append(",{lastReplier:").append(realmGet$lastReplier() != null ? "User" : "null").append("}");
        builder.append(",{group:").append(realmGet$group() != null ? "Group" : "null").append("}");
        builder.append(",{repliesCount:").append(realmGet$repliesCount()).append("}");
        return builder.append("]").toString();
    }

    /** The column of each Discussion field in the stored table, looked up by name. */
    public static final class DiscussionColumnInfo extends ColumnInfo {
        /**
         * Filled by the constructor from the schema in use, so each index follows wherever the
         * stored table placed that column.
         */
        public long idIndex;
        public long friendlyNameIndex;
        public long descriptionIndex;
        public long dateCreatedIndex;
        public long lastModifiedIndex;
        public long authorIndex;
        public long lastReplierIndex;
        public long groupIndex;
        public long repliesCountIndex;
        /**
         * Passed to OsObjectBuilder in copyOrUpdate; it is read from the schema, not worked out
         * from the nine indices.
         */
        public long maxColumnIndex;

        public DiscussionColumnInfo(OsSchemaInfo schemaInfo) {
            // Nine is the number of columns registered below.
            super(9, true);
            // Each name looked up below must match a property declared in the static schema block.
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Discussion");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.friendlyNameIndex = addColumnDetails("friendlyName", "friendlyName", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.dateCreatedIndex = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.lastModifiedIndex = addColumnDetails("lastModified", "lastModified", objectSchemaInfo);
            this.authorIndex = addColumnDetails("author", "author", objectSchemaInfo);
            this.lastReplierIndex = addColumnDetails("lastReplier", "lastReplier", objectSchemaInfo);
            this.groupIndex = addColumnDetails("group", "group", objectSchemaInfo);
            this.repliesCountIndex = addColumnDetails("repliesCount", "repliesCount", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DiscussionColumnInfo src = (DiscussionColumnInfo) rawSrc;
            final DiscussionColumnInfo dst = (DiscussionColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.friendlyNameIndex = src.friendlyNameIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.dateCreatedIndex = src.dateCreatedIndex;
            dst.lastModifiedIndex = src.lastModifiedIndex;
            dst.authorIndex = src.authorIndex;
            dst.lastReplierIndex = src.lastReplierIndex;
            dst.groupIndex = src.groupIndex;
            dst.repliesCountIndex = src.repliesCountIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}

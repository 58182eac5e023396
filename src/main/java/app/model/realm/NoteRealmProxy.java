/*
 * Backs a Note with one row of the Note table, so that its field getters and setters read and
 * write that row rather than Java fields, each first passing checkIfValid. The static block
 * describes the table shape the proxy expects. NoteColumnInfo maps every field to its column
 * position. copyOrUpdate writes an object's values into a row and then builds a proxy over that
 * row. Construction depends on call order: copyOrUpdate fills the thread's object context,
 * realm$injectObjectContext copies it into proxyState, and the constructor then ends the
 * construction phase.
 */
package app.model.realm;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.RealmObjectProxy;
import app.model.realm.internal.Row;
import com.dalvivel.android.model.Note;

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
 * Managed view of one Note row (an offline copy of a note). id is the primary key.
 */
@SuppressWarnings("all")
public class NoteRealmProxy extends Note implements RealmObjectProxy {

    /**
     * Shape the Note table must have for this proxy. It lists nine persisted properties and no
     * computed ones, and is built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The flags after the type are primary key, indexed and required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Note", 9, 0);
        // id is the only primary key. As a Realm integer column it holds 64-bit values, although
        // the getter and setter use int.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The four string properties pass false for required, so their columns accept null and the
        // setters below can clear them.
        builder.addPersistedProperty("friendlyName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("viewContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("editContent", RealmFieldType.STRING, false, false, false);
        // dateCreated, groupId, accountId and dashboard are required, matching the primitive
        // getters and setters, which can never pass null.
        builder.addPersistedProperty("dateCreated", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("groupId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("accountId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("dashboard", RealmFieldType.BOOLEAN, false, false, true);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column positions for this Realm's Note table. realm$injectObjectContext sets them from the
     * thread's object context, and every field accessor reads them.
     */
    public NoteColumnInfo columnInfo;
    /**
     * Holds the realm, row, construction flag and default-value rule. It stays null until
     * realm$injectObjectContext runs, so any accessor called before then throws
     * NullPointerException.
     */
    public ProxyState<Note> proxyState;

    /**
     * Must only be constructed while BaseRealm.objectContext holds a realm, row and column info,
     * as copyOrUpdate arranges; the no-argument constructor has no other way to receive them.
     */
    public NoteRealmProxy() {
        // proxyState is bound by realm$injectObjectContext before this body runs.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once when already bound, so a second call cannot rebind the proxy to whatever
        // the thread's context holds later.
        if (proxyState != null) {
            return;
        }
        // Reads the per-thread context that copyOrUpdate fills just before construction and clears
        // right after. Each value is copied out here because the context is reused for the next
        // object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (NoteColumnInfo) context.columnInfo;
        proxyState = new ProxyState<Note>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // acceptDefaultValue decides whether assignments made during construction reach the row;
        // copyOrUpdate always sets it to false.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Builds the column map from the schema of an open Realm; NoteColumnInfo's constructor does
     * the lookups.
     */
    public static NoteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NoteColumnInfo(schemaInfo);
    }

    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // The column is read as long and narrowed to int, keeping the low 32 bits. Values written
        // through the int setter or builder always fit, so the round trip is exact.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // Ignored during construction, so assignments made while the proxy is being built cannot
        // reach the primary key.
        if (proxyState.underConstruction) {
            // Primary key: the builder has already stored it in the row.
            return;
        }
        // Outside construction, checkIfValid may reject the call first; otherwise the call always
        // throws. So id can only be chosen when copyOrUpdate creates the row.
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$friendlyName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.friendlyNameIndex);
    }

    @Override
    public void realmSet$friendlyName(String value) {
        // The construction branch skips checkIfValid and writes through the table with a trailing
        // true. The normal branch below writes through the row after the check.
        if (proxyState.underConstruction) {
            // With acceptDefaultValue false, as copyOrUpdate sets it, a value assigned during
            // construction is dropped and cannot overwrite what the builder wrote.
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
        proxyState.realm.checkIfValid();
        // null clears the column, which the schema allows because friendlyName is not required.
        // Any other string, empty ones included, is stored as given.
        if (value == null) {
            proxyState.row.setNull(columnInfo.friendlyNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.friendlyNameIndex, value);
    }

    @Override
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    /**
     * Same two-phase flow as realmSet$friendlyName, applied to the name column.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$viewContent() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.viewContentIndex);
    }

    /**
     * Same flow as realmSet$friendlyName, on the viewContent column.
     */
    @Override
    public void realmSet$viewContent(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.viewContentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.viewContentIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.viewContentIndex);
            return;
        }
        proxyState.row.setString(columnInfo.viewContentIndex, value);
    }

    @Override
    public String realmGet$editContent() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.editContentIndex);
    }

    /**
     * Same flow again, on the editContent column.
     */
    @Override
    public void realmSet$editContent(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.editContentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.editContentIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.editContentIndex);
            return;
        }
        proxyState.row.setString(columnInfo.editContentIndex, value);
    }

    /**
     * Returns the full 64-bit value, unlike the int getters, which narrow.
     */
    @Override
    public long realmGet$dateCreated() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.dateCreatedIndex);
    }

    /**
     * The value is primitive, so there is no null branch; the construction path still obeys
     * acceptDefaultValue.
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
    public int realmGet$groupId() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.groupIdIndex);
    }

    /**
     * groupId is widened from int to long for storage and narrowed back by realmGet$groupId.
     */
    @Override
    public void realmSet$groupId(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.groupIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.groupIdIndex, value);
    }

    @Override
    public int realmGet$accountId() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.accountIdIndex);
    }

    /**
     * Works like realmSet$groupId, on the accountId column.
     */
    @Override
    public void realmSet$accountId(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.accountIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.accountIdIndex, value);
    }

    @Override
    public boolean realmGet$dashboard() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.dashboardIndex);
    }

    /**
     * Follows the same two-phase rule as the other setters, writing a boolean column.
     */
    @Override
    public void realmSet$dashboard(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.dashboardIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.dashboardIndex, value);
    }

    /**
     * Returned without a validity check. copyOrUpdate uses it to find which Realm a managed object
     * belongs to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed Note for object. With update, the row with the same id is
     * overwritten; if there is none, or without update, a new row is inserted. Linked objects are
     * copied the same way; cache maps each source object to its copy, so one reached twice is
     * copied once.
     */
    public static Note copyOrUpdate(Realm realm, NoteColumnInfo columnInfo, Note object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that already belongs to a Realm is checked first. A copy across threads
        // throws, and an object already in this file is returned unchanged, with no write and no
        // cache entry.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Canonical paths are compared rather than instances. A managed Note from a different
            // file falls through and is copied by value.
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        // A source already copied with this cache gets back the proxy made for it, so each source
        // object is written at most once per cache.
        final RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (Note) cached;
        }
        final Table table = realm.schema.getTable(Note.class);
        // With update, finds the row whose id equals object's id; without update, NO_MATCH forces
        // an insert. Example: update true and id 7 stored at row 3 gives rowIndex 3, which is then
        // overwritten.
        final long rowIndex = update ? table.findFirst(columnInfo.idIndex, object.realmGet$id()) : Table.NO_MATCH;
        // maxColumnIndex from the column info sizes the builder, and flags are passed through as
        // given.
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // All nine values are read through object's getters, which works for a plain Note and for
        // a managed proxy from another file alike.
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.friendlyNameIndex, object.realmGet$friendlyName());
        builder.addString(columnInfo.nameIndex, object.realmGet$name());
        builder.addString(columnInfo.viewContentIndex, object.realmGet$viewContent());
        builder.addString(columnInfo.editContentIndex, object.realmGet$editContent());
        builder.addInteger(columnInfo.dateCreatedIndex, object.realmGet$dateCreated());
        builder.addInteger(columnInfo.groupIdIndex, object.realmGet$groupId());
        builder.addInteger(columnInfo.accountIdIndex, object.realmGet$accountId());
        builder.addBoolean(columnInfo.dashboardIndex, object.realmGet$dashboard());
        final UncheckedRow row;
        // updateExistingObject writes the collected values into the row found above; that row is
        // then fetched to bind the proxy.
        if (rowIndex != Table.NO_MATCH) {
            builder.updateExistingObject();
            row = table.getUncheckedRow(rowIndex);
        } else {
            // createNewObject inserts a fresh row carrying every collected value, the primary key
            // included.
            row = builder.createNewObject();
        }
        // The proxy constructor binds to the row through the thread's object context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        final NoteRealmProxy realmObject;
        // The context is filled completely before new NoteRealmProxy() runs, because the
        // constructor receives nothing else.
        try {
            context.realm = realm;
            context.row = row;
            context.columnInfo = columnInfo;
            // false makes setters called during construction drop their values, so the row keeps
            // exactly what the builder wrote.
            context.acceptDefaultValue = false;
            context.excludeFields = Collections.<String>emptyList();
            realmObject = new NoteRealmProxy();
        } finally {
            // Cleared in finally, so a failing constructor does not leave this realm and row in
            // the context for the next proxy built on this thread.
            context.clear();
        }
        // Cached before the links are copied, so a link back to this object finds this copy.
        cache.put(object, realmObject);
        // object itself is only read through its getters; the caller gets the new managed proxy.
        return realmObject;
    }

    /** Two proxies are equal when they point at the same row of the same Realm file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is used rather than instanceof, so a plain Note or a different proxy class is
        // never equal to this proxy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final NoteRealmProxy other = (NoteRealmProxy) o;
        // Field values are not compared, so two different rows with identical content are unequal.
        return proxyState.realm.configuration.canonicalPath.equals(other.proxyState.realm.configuration.canonicalPath)
                && proxyState.row.getTable().getName().equals(other.proxyState.row.getTable().getName())
                && proxyState.row.getIndex() == other.proxyState.row.getIndex();
    }

    @Override
    public int hashCode() {
        // Built from the same three parts as equals, so equal proxies always hash alike.
        final long index = proxyState.row.getIndex();
        // 527 is 17 × 31. The index is folded as index ^ (index >>> 32), so 5 gives 5, and
        // 4294967297 gives 4294967296, which the int cast turns into 0.
        return ((proxyState.realm.configuration.canonicalPath.hashCode() + 527) * 31
                + proxyState.row.getTable().getName().hashCode()) * 31 + (int) (index ^ index >>> 32);
    }

    @Override
    public String toString() {
        // An invalid object is reported without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: Note = proxy[{id:1},{friendlyName:null},...,{dashboard:true}]; StringBuilder
        // prints a null string as null.
        final StringBuilder builder = new StringBuilder("Note = proxy[");
        builder.append("{id:").append(realmGet$id()).append("}");
        builder.append(",{friendlyName:").append(realmGet$friendlyName()).append("}");
        builder.append(",{name:").append(realmGet$name()).append("}");
        builder.append(",{viewContent:").append(realmGet$viewContent()).append("}");
        builder.append(",{editContent:").append(realmGet$editContent()).append("}");
        builder.append(",{dateCreated:").append(realmGet$dateCreated()).append("}");
        builder.append(",{groupId:").append(realmGet$groupId()).append("}");
        builder.append(",{accountId:").append(realmGet$accountId()).append("}");
        builder.append(",{dashboard:").append(realmGet$dashboard()).append("}");
        return builder.append("]").toString();
    }

    /** The column of each Note field in the stored table, looked up by name. */
    public static final class NoteColumnInfo extends ColumnInfo {
        /**
         * Each index field holds what addColumnDetails returned for the property of the same name.
         */
        public long idIndex;
        public long friendlyNameIndex;
        public long nameIndex;
        public long viewContentIndex;
        public long editContentIndex;
        public long dateCreatedIndex;
        public long groupIdIndex;
        public long accountIdIndex;
        public long dashboardIndex;
        /**
         * Read from the schema rather than counted; copyOrUpdate uses it to size OsObjectBuilder.
         */
        public long maxColumnIndex;

        public NoteColumnInfo(OsSchemaInfo schemaInfo) {
            // 9 matches the nine columns registered below.
            super(9, true);
            // The indexes come from the Note entry of the open file's schema, found by class name.
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Note");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.friendlyNameIndex = addColumnDetails("friendlyName", "friendlyName", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.viewContentIndex = addColumnDetails("viewContent", "viewContent", objectSchemaInfo);
            this.editContentIndex = addColumnDetails("editContent", "editContent", objectSchemaInfo);
            this.dateCreatedIndex = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.groupIdIndex = addColumnDetails("groupId", "groupId", objectSchemaInfo);
            this.accountIdIndex = addColumnDetails("accountId", "accountId", objectSchemaInfo);
            this.dashboardIndex = addColumnDetails("dashboard", "dashboard", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be NoteColumnInfo, or the casts throw ClassCastException. Every
            // index, maxColumnIndex included, goes from src to dst, and src is left unchanged.
            final NoteColumnInfo src = (NoteColumnInfo) rawSrc;
            final NoteColumnInfo dst = (NoteColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.friendlyNameIndex = src.friendlyNameIndex;
            dst.nameIndex = src.nameIndex;
            dst.viewContentIndex = src.viewContentIndex;
            dst.editContentIndex = src.editContentIndex;
            dst.dateCreatedIndex = src.dateCreatedIndex;
            dst.groupIdIndex = src.groupIdIndex;
            dst.accountIdIndex = src.accountIdIndex;
            dst.dashboardIndex = src.dashboardIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}

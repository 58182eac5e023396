/*
 * Maps the File model onto a Realm table row, so each getter and setter reads or writes a column
 * of the row instead of a Java field. FileColumnInfo resolves the column indices by name from the
 * schema, and every accessor goes through those indices and the ProxyState built in inject from a
 * per-thread context. copyOrUpdate turns a File, managed or not, into a proxy bound to a row: it
 * either updates the row found by primary key or inserts a new one, then copies the uploader and
 * group links through the User and Group proxies. A shared map from source object to proxy stops
 * one source object from being copied twice in one call graph.
 */
package app.model.realm;

import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;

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

public class FileRealmProxy extends File
        implements RealmObjectProxy, RealmInjectable {

    /**
     * Built once when the class loads; it lists the eleven columns, their types and the two link
     * targets this proxy expects the File table to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until inject runs, and every accessor dereferences them.
     */
    public FileColumnInfo columnInfo;
    public ProxyState<File> proxyState;

    /**
     * Copies the thread-local context into this proxy, but only the first time, so a later call
     * cannot rebind it to another row. copyOrUpdate fills the context slots a to e just before it
     * constructs a proxy, so these slots must already hold the row, column info and exclude list
     * when this runs.
     */
    @Override
    public void inject() {
        if (this.proxyState == null) {
            BaseRealm.RealmThreadContext rtc = BaseRealm.threadContext.get();
            this.columnInfo = (FileColumnInfo) rtc.c;
            ProxyState<File> proxyState2 = new ProxyState<>(this);
            this.proxyState = proxyState2;
            // proxyState.g gets the context's exclude list, which the link setters check by field
            // name.
            proxyState2.e = rtc.a;
            proxyState2.c = rtc.b;
            proxyState2.f = rtc.d;
            proxyState2.g = rtc.e;
        }
    }

    /**
     * Holds one column index per File field, looked up by field name, so accessors never search by
     * name at run time.
     */
    public static final class FileColumnInfo extends ColumnInfo {
        public long accountIdIndex;
        public long contentTypeIndex;
        public long friendlyNameIndex;
        public long glinkIndex;
        public long groupIdIndex;
        public long groupIndex;
        public long idIndex;
        public long lastModifiedIndex;
        public long maxColumnIndex;
        public long sizeIndex;
        public long uploaderIndex;
        public long versionsIndex;

        public FileColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The 11 matches the eleven columns resolved below; maxColumnIndex is not one of them.
            super(11, true);
            // Every index below is read from the schema entry named "File", so a column renamed in
            // the schema but not here would resolve to the wrong or no index.
            OsObjectSchemaInfo osObjectSchemaInfo = osSchemaInfo.a("File");
            this.idIndex = a("id", "id", osObjectSchemaInfo);
            this.contentTypeIndex = a("contentType", "contentType", osObjectSchemaInfo);
            this.friendlyNameIndex = a("friendlyName", "friendlyName", osObjectSchemaInfo);
            this.lastModifiedIndex = a("lastModified", "lastModified", osObjectSchemaInfo);
            this.sizeIndex = a("size", "size", osObjectSchemaInfo);
            this.versionsIndex = a("versions", "versions", osObjectSchemaInfo);
            this.uploaderIndex = a("uploader", "uploader", osObjectSchemaInfo);
            this.groupIdIndex = a("groupId", "groupId", osObjectSchemaInfo);
            this.accountIdIndex = a("accountId", "accountId", osObjectSchemaInfo);
            this.glinkIndex = a("glink", "glink", osObjectSchemaInfo);
            this.groupIndex = a("group", "group", osObjectSchemaInfo);
            // maxColumnIndex comes from the schema itself, and copyOrUpdate passes it to each
            // OsObjectBuilder it creates.
            this.maxColumnIndex = osObjectSchemaInfo.a();
        }

        /**
         * Copies all twelve values, maxColumnIndex included, so a destination built for another
         * schema ends up with exactly the source's indices.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            FileColumnInfo src = (FileColumnInfo) rawSrc;
            FileColumnInfo dst = (FileColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.contentTypeIndex = src.contentTypeIndex;
            dst.friendlyNameIndex = src.friendlyNameIndex;
            dst.lastModifiedIndex = src.lastModifiedIndex;
            dst.sizeIndex = src.sizeIndex;
            dst.versionsIndex = src.versionsIndex;
            dst.uploaderIndex = src.uploaderIndex;
            dst.groupIdIndex = src.groupIdIndex;
            dst.accountIdIndex = src.accountIdIndex;
            dst.glinkIndex = src.glinkIndex;
            dst.groupIndex = src.groupIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * The expected shape of the table: eleven properties, nine scalar and two links, in the same
     * order FileColumnInfo resolves them.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b_2 b = new OsObjectSchemaInfo.b_2("File", 11, 0);
        // id is the one column given true for all three flags; realmSet$id and copyOrUpdate treat
        // it as the primary key.
        b.a("id", RealmFieldType.INTEGER, true, true, true);
        b.a("contentType", RealmFieldType.STRING, false, false, false);
        b.a("friendlyName", RealmFieldType.STRING, false, false, false);
        b.a("lastModified", RealmFieldType.INTEGER, false, false, true);
        b.a("size", RealmFieldType.INTEGER, false, false, true);
        b.a("versions", RealmFieldType.INTEGER, false, false, true);
        // Links name their target class, so User and Group must also be in the schema for this
        // entry to be valid.
        b.a("uploader", RealmFieldType.OBJECT, "User");
        b.a("groupId", RealmFieldType.INTEGER, false, false, true);
        b.a("accountId", RealmFieldType.INTEGER, false, false, true);
        b.a("glink", RealmFieldType.STRING, false, false, false);
        b.a("group", RealmFieldType.OBJECT, "Group");
        return b.a();
    }

    public static FileColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new FileColumnInfo(osSchemaInfo);
    }

    /**
     * proxyState is dereferenced here, so it must be set before this body runs; in this class only
     * inject assigns it.
     */
    public FileRealmProxy() {
        // marks the proxy state as no longer under construction
        this.proxyState.b();
    }

    @Override
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }

    /**
     * Each accessor calls proxyState.e.a() before it touches the row, and the row is always read
     * through the cached column index.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.e.a();
        // The column is read as a long and narrowed, so a stored 4294967297 comes back as 1.
        return (int) this.proxyState.c.h(this.columnInfo.idIndex);
    }

    /**
     * When proxyState.b is set the call returns without writing; otherwise it always throws, so
     * the key of an existing row can never be changed through this proxy.
     */
    @Override
    public void realmSet$id(int id) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (proxyState2.b) {
            return;
        }
        proxyState2.e.a();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$contentType() {
        this.proxyState.e.a();
        return this.proxyState.c.i(this.columnInfo.contentTypeIndex);
    }

    /**
     * When proxyState.b is clear the value goes straight into the row; when it is set, a write
     * happens only if proxyState.f is also set, and otherwise the value is dropped without error.
     */
    @Override
    public void realmSet$contentType(String contentType) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            // A null string clears the column with c.b(index) rather than storing text.
            if (contentType == null) {
                this.proxyState.c.b(this.columnInfo.contentTypeIndex);
            } else {
                this.proxyState.c.a(this.columnInfo.contentTypeIndex, contentType);
            }
        } else if (proxyState2.f) {
            // This branch writes through the row's table, row.g(), using the row key row.h(); the
            // same pattern is used by every setter below.
            NativeObjectRow row = proxyState2.c;
            if (contentType == null) {
                row.g().a(this.columnInfo.contentTypeIndex, row.h(), true);
            } else {
                row.g().a(this.columnInfo.contentTypeIndex, row.h(), contentType, true);
            }
        }
    }

    @Override
    public String realmGet$friendlyName() {
        this.proxyState.e.a();
        return this.proxyState.c.i(this.columnInfo.friendlyNameIndex);
    }

    @Override
    public void realmSet$friendlyName(String friendlyName) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            if (friendlyName == null) {
                this.proxyState.c.b(this.columnInfo.friendlyNameIndex);
            } else {
                this.proxyState.c.a(this.columnInfo.friendlyNameIndex, friendlyName);
            }
        } else if (proxyState2.f) {
            NativeObjectRow row = proxyState2.c;
            if (friendlyName == null) {
                row.g().a(this.columnInfo.friendlyNameIndex, row.h(), true);
            } else {
                row.g().a(this.columnInfo.friendlyNameIndex, row.h(), friendlyName, true);
            }
        }
    }

    @Override
    public long realmGet$lastModified() {
        this.proxyState.e.a();
        return this.proxyState.c.h(this.columnInfo.lastModifiedIndex);
    }

    /**
     * Long columns take no null branch; the value is written as given.
     */
    @Override
    public void realmSet$lastModified(long lastModified) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            this.proxyState.c.b(this.columnInfo.lastModifiedIndex, lastModified);
        } else if (proxyState2.f) {
            NativeObjectRow row = proxyState2.c;
            row.g().b(this.columnInfo.lastModifiedIndex, row.h(), lastModified, true);
        }
    }

    @Override
    public long realmGet$size() {
        this.proxyState.e.a();
        return this.proxyState.c.h(this.columnInfo.sizeIndex);
    }

    @Override
    public void realmSet$size(long size) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            this.proxyState.c.b(this.columnInfo.sizeIndex, size);
        } else if (proxyState2.f) {
            NativeObjectRow row = proxyState2.c;
            row.g().b(this.columnInfo.sizeIndex, row.h(), size, true);
        }
    }

    @Override
    public int realmGet$versions() {
        this.proxyState.e.a();
        // Like id, versions is stored as a long and narrowed to int on read.
        return (int) this.proxyState.c.h(this.columnInfo.versionsIndex);
    }

    @Override
    public void realmSet$versions(int versions) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            // The int is widened to long for storage, so any int round-trips unchanged.
            this.proxyState.c.b(this.columnInfo.versionsIndex, versions);
        } else if (proxyState2.f) {
            NativeObjectRow row = proxyState2.c;
            row.g().b(this.columnInfo.versionsIndex, row.h(), versions, true);
        }
    }

    /**
     * Returns null when the link column is empty; otherwise it builds a User for the linked row
     * key c.f(index), passing false and an empty list each time, so each call yields a fresh
     * object.
     */
    @Override
    public User realmGet$uploader() {
        this.proxyState.e.a();
        if (this.proxyState.c.a(this.columnInfo.uploaderIndex)) {
            return null;
        }
        return this.proxyState.e.a(User.class, this.proxyState.c.f(this.columnInfo.uploaderIndex), false, Collections.emptyList());
    }

    /**
     * Links take two routes: with proxyState.b clear, the User must already be managed, since its
     * row key is read through its ProxyState; with b set, an unmanaged User is first copied into
     * the Realm.
     */
    @Override
    public void realmSet$uploader(User uploader) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            if (uploader == null) {
                // A null User clears the link with c.o(index) and returns before any row key is
                // read.
                this.proxyState.c.o(this.columnInfo.uploaderIndex);
                return;
            }
            // proxyState.a(uploader) runs before the row key is read, so it sees the User before
            // the link is stored.
            this.proxyState.a(uploader);
            this.proxyState.c.a(this.columnInfo.uploaderIndex, ((RealmObjectProxy) uploader).getProxyState().c.h());
        } else if (proxyState2.f && !proxyState2.g.contains("uploader")) {
            if (uploader != null && !RealmObject.isManaged(uploader)) {
                // An unmanaged User has no row key, so it is copied into the Realm first and the
                // managed copy is linked instead.
                uploader = ((Realm) this.proxyState.e).a(uploader, new CopyFlag[0]);
            }
            ProxyState<File> proxyState3 = this.proxyState;
            NativeObjectRow row = proxyState3.c;
            if (uploader == null) {
                row.o(this.columnInfo.uploaderIndex);
                return;
            }
            proxyState3.a(uploader);
            // The link stores the linked object's row key, the same h() value that equals and
            // hashCode compare.
            row.g().a(this.columnInfo.uploaderIndex, row.h(), ((RealmObjectProxy) uploader).getProxyState().c.h(), true);
        }
    }

    @Override
    public int realmGet$groupId() {
        this.proxyState.e.a();
        // Narrowed from the stored long like id.
        return (int) this.proxyState.c.h(this.columnInfo.groupIdIndex);
    }

    @Override
    public void realmSet$groupId(int groupId) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            this.proxyState.c.b(this.columnInfo.groupIdIndex, groupId);
        } else if (proxyState2.f) {
            NativeObjectRow row = proxyState2.c;
            row.g().b(this.columnInfo.groupIdIndex, row.h(), groupId, true);
        }
    }

    @Override
    public int realmGet$accountId() {
        this.proxyState.e.a();
        // Narrowed from the stored long like id.
        return (int) this.proxyState.c.h(this.columnInfo.accountIdIndex);
    }

    @Override
    public void realmSet$accountId(int accountId) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            this.proxyState.c.b(this.columnInfo.accountIdIndex, accountId);
        } else if (proxyState2.f) {
            NativeObjectRow row = proxyState2.c;
            row.g().b(this.columnInfo.accountIdIndex, row.h(), accountId, true);
        }
    }

    /**
     * Nullable string column; null is read back as null.
     */
    @Override
    public String realmGet$glink() {
        this.proxyState.e.a();
        return this.proxyState.c.i(this.columnInfo.glinkIndex);
    }

    @Override
    public void realmSet$glink(String glink) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            if (glink == null) {
                this.proxyState.c.b(this.columnInfo.glinkIndex);
            } else {
                this.proxyState.c.a(this.columnInfo.glinkIndex, glink);
            }
        } else if (proxyState2.f) {
            NativeObjectRow row = proxyState2.c;
            if (glink == null) {
                row.g().a(this.columnInfo.glinkIndex, row.h(), true);
            } else {
                row.g().a(this.columnInfo.glinkIndex, row.h(), glink, true);
            }
        }
    }

    /**
     * Same pattern as realmGet$uploader, but for the group link and the Group class.
     */
    @Override
    public Group realmGet$group() {
        this.proxyState.e.a();
        if (this.proxyState.c.a(this.columnInfo.groupIndex)) {
            return null;
        }
        return this.proxyState.e.a(Group.class, this.proxyState.c.f(this.columnInfo.groupIndex), false, Collections.emptyList());
    }

    /**
     * Same two routes as realmSet$uploader; "group" in the exclude list skips the write.
     */
    @Override
    public void realmSet$group(Group group) {
        ProxyState<File> proxyState2 = this.proxyState;
        if (!proxyState2.b) {
            proxyState2.e.a();
            if (group == null) {
                this.proxyState.c.o(this.columnInfo.groupIndex);
                return;
            }
            this.proxyState.a(group);
            this.proxyState.c.a(this.columnInfo.groupIndex, ((RealmObjectProxy) group).getProxyState().c.h());
        } else if (proxyState2.f && !proxyState2.g.contains("group")) {
            if (group != null && !RealmObject.isManaged(group)) {
                group = ((Realm) this.proxyState.e).a(group, new CopyFlag[0]);
            }
            ProxyState<File> proxyState3 = this.proxyState;
            NativeObjectRow row = proxyState3.c;
            if (group == null) {
                row.o(this.columnInfo.groupIndex);
                return;
            }
            proxyState3.a(group);
            row.g().a(this.columnInfo.groupIndex, row.h(), ((RealmObjectProxy) group).getProxyState().c.h(), true);
        }
    }

    /**
     * Returns a proxy for object bound to a row in realm. A managed object from the same place is
     * returned as is; otherwise, with update set and an existing row of the same id, all columns
     * of that row are rewritten, and else a new row is inserted and its links set afterwards. Each
     * source object is recorded in map so repeated or cyclic references resolve to one copy.
     */
    public static File copyOrUpdate(Realm realm, FileColumnInfo columnInfo2, File object, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<CopyFlag> set) {
        File file;
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).getProxyState().e != null) {
            BaseRealm baseRealm = ((RealmObjectProxy) object).getProxyState().e;
            // Objects held by a realm whose e field differs are refused with an exception; when
            // the f_4.c strings match, the object already lives in this realm and is returned
            // without a copy.
            if (baseRealm.e != realm.e) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (baseRealm.f_4.c.equals(realm.f_4.c)) {
                return object;
            }
        }
        BaseRealm.RealmThreadContext baseRealm2 = BaseRealm.threadContext.get();
        // A source object already copied earlier in the same call graph returns that copy, so it
        // is neither duplicated nor recursed into again.
        RealmObjectProxy cachedRealmObject = map.get(object);
        if (cachedRealmObject != null) {
            return (File) cachedRealmObject;
        }
        // an update is only done when a row with the same primary key already exists
        boolean canUpdate;
        if (update) {
            Table table = realm.m.b(File.class);
            // Looks up the row whose id equals the object's id; -1 means there is none, and the
            // code then falls through to an insert.
            long pkColumnIndex = table.a(columnInfo2.idIndex, object.realmGet$id());
            if (pkColumnIndex != -1) {
                try {
                    UncheckedRow row = table.e(pkColumnIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The thread context is filled just before the proxy is constructed, so the
                    // new proxy is bound to this existing row with no excluded fields.
                    baseRealm2.a = realm;
                    baseRealm2.b = row;
                    baseRealm2.c = columnInfo2;
                    baseRealm2.d = false;
                    baseRealm2.e = excludeFields;
                    FileRealmProxy fileRealmProxy = new FileRealmProxy();
                    map.put(object, fileRealmProxy);
                    file = fileRealmProxy;
                } finally {
                    // The context is reset in finally, so a failure while building the proxy
                    // cannot leave a stale row for the next proxy made on this thread.
                    baseRealm2.a();
                }
                // canUpdate is true only here, when update was requested and a row with the same
                // id exists.
                canUpdate = update;
            } else {
                canUpdate = false;
                file = null;
            }
        } else {
            canUpdate = update;
            file = null;
        }
        if (canUpdate) {
            Table table2 = realm.m.b(File.class);
            // Every column, links included, is written into the builder, so the existing row ends
            // up matching the source object.
            OsObjectBuilder builder = new OsObjectBuilder(table2, columnInfo2.maxColumnIndex, set);
            builder.a(columnInfo2.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.a(columnInfo2.contentTypeIndex, object.realmGet$contentType());
            builder.a(columnInfo2.friendlyNameIndex, object.realmGet$friendlyName());
            builder.a(columnInfo2.lastModifiedIndex, Long.valueOf(object.realmGet$lastModified()));
            builder.a(columnInfo2.sizeIndex, Long.valueOf(object.realmGet$size()));
            builder.a(columnInfo2.versionsIndex, Integer.valueOf(object.realmGet$versions()));
            User uploader = object.realmGet$uploader();
            if (uploader == null) {
                // A null link is written as an explicit null, which clears any link the existing
                // row had.
                OsObjectBuilder.nativeAddNull(builder.g, columnInfo2.uploaderIndex);
            } else {
                User cache = (User) map.get(uploader);
                if (cache != null) {
                    builder.a(columnInfo2.uploaderIndex, cache);
                } else {
                    RealmSchema realmSchema = realm.m;
                    realmSchema.a();
                    UserRealmProxy.UserColumnInfo columnInfo_1 = (UserRealmProxy.UserColumnInfo) realmSchema.f.a(User.class);
                    // A User not yet copied is copied with update forced to true, so a User row
                    // with the same key is rewritten as well.
                    uploader = UserRealmProxy.a(realm, columnInfo_1, uploader, true, map, set);
                    builder.a(columnInfo2.uploaderIndex, uploader);
                }
            }
            builder.a(columnInfo2.groupIdIndex, Integer.valueOf(object.realmGet$groupId()));
            builder.a(columnInfo2.accountIdIndex, Integer.valueOf(object.realmGet$accountId()));
            builder.a(columnInfo2.glinkIndex, object.realmGet$glink());
            Group group = object.realmGet$group();
            if (group == null) {
                OsObjectBuilder.nativeAddNull(builder.g, columnInfo2.groupIndex);
            } else {
                Group cache2 = (Group) map.get(group);
                if (cache2 != null) {
                    builder.a(columnInfo2.groupIndex, cache2);
                } else {
                    RealmSchema realmSchema2 = realm.m;
                    realmSchema2.a();
                    GroupRealmProxy.GroupColumnInfo columnInfo_1 = (GroupRealmProxy.GroupColumnInfo) realmSchema2.f.a(Group.class);

                    // Same as for uploader: the Group is copied with update forced to true and the
                    // copy is linked.
                    cache2 = GroupRealmProxy.a(realm, columnInfo_1, group, true, map, set);
                    builder.a(columnInfo2.groupIndex, cache2);
                }
            }
            // Only after all eleven columns are in the builder is it applied to the table.
            builder.b();
        } else {
            // Insert path: a second map lookup lets a copy made during the steps above be reused.
            RealmObjectProxy cachedRealmObject2 = map.get(object);
            if (cachedRealmObject2 != null) {
                file = (File) cachedRealmObject2;
            } else {
                Table table3 = realm.m.b(File.class);
                // Only the nine scalar columns go into the builder; the two links are set through
                // the setters once the proxy exists.
                OsObjectBuilder builder2 = new OsObjectBuilder(table3, columnInfo2.maxColumnIndex, set);
                builder2.a(columnInfo2.idIndex, Integer.valueOf(object.realmGet$id()));
                builder2.a(columnInfo2.contentTypeIndex, object.realmGet$contentType());
                builder2.a(columnInfo2.friendlyNameIndex, object.realmGet$friendlyName());
                builder2.a(columnInfo2.lastModifiedIndex, Long.valueOf(object.realmGet$lastModified()));
                builder2.a(columnInfo2.sizeIndex, Long.valueOf(object.realmGet$size()));
                builder2.a(columnInfo2.versionsIndex, Integer.valueOf(object.realmGet$versions()));
                builder2.a(columnInfo2.groupIdIndex, Integer.valueOf(object.realmGet$groupId()));
                builder2.a(columnInfo2.accountIdIndex, Integer.valueOf(object.realmGet$accountId()));
                builder2.a(columnInfo2.glinkIndex, object.realmGet$glink());
                // builder2.a() creates the row and returns it, so the proxy below is bound to the
                // new row.
                UncheckedRow row = builder2.a();
                BaseRealm.RealmThreadContext baseRealm3 = BaseRealm.threadContext.get();
                RealmSchema schema = realm.b();
                schema.a();
                ColumnInfo fileColumnInfo = schema.f.a(File.class);
                List<String> excludeFields = Collections.emptyList();
                // Same context hand-off as the update path, but with the column info taken from
                // the realm's own schema.
                baseRealm3.a = realm;
                baseRealm3.b = row;
                baseRealm3.c = fileColumnInfo;
                baseRealm3.d = false;
                baseRealm3.e = excludeFields;
                FileRealmProxy managedCopy = new FileRealmProxy();
                baseRealm3.a();
                // The copy is put in the map before the links are copied, so any lookup of this
                // source object during those copies gets this proxy instead of a second row.
                map.put(object, managedCopy);
                User uploader2 = object.realmGet$uploader();
                if (uploader2 == null) {
                    managedCopy.realmSet$uploader(null);
                } else {
                    User cache3 = (User) map.get(uploader2);
                    if (cache3 != null) {
                        managedCopy.realmSet$uploader(cache3);
                    } else {
                        RealmSchema realmSchema3 = realm.m;
                        realmSchema3.a();
                        UserRealmProxy.UserColumnInfo columnInfo_1 = (UserRealmProxy.UserColumnInfo) realmSchema3.f.a(User.class);
                        // Here update is passed as received, so a User copied for a new File may
                        // still update an existing User row.
                        User result = UserRealmProxy.a(realm, columnInfo_1, uploader2, update, map, set);
                        managedCopy.realmSet$uploader(result);
                    }
                }
                Group group2 = object.realmGet$group();
                if (group2 == null) {
                    managedCopy.realmSet$group(null);
                } else {
                    Group cache4 = (Group) map.get(group2);
                    if (cache4 != null) {
                        managedCopy.realmSet$group(cache4);
                    } else {
                        RealmSchema realmSchema4 = realm.m;
                        realmSchema4.a();
                        GroupRealmProxy.GroupColumnInfo columnInfo_2 = (GroupRealmProxy.GroupColumnInfo) realmSchema4.f.a(Group.class);

                        Group result = GroupRealmProxy.a(realm, columnInfo_2, group2, update, map, set);
                        managedCopy.realmSet$group(result);
                    }
                }
                // file is the proxy from the map or the new one; on the update path it was set
                // before the builder ran.
                file = managedCopy;
            }
        }
        return file;
    }

    /**
     * Two proxies are equal only if they are of exactly this class and match on the f_4.c string,
     * the table name and the row key, so two proxies for one row are equal even as separate
     * objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && FileRealmProxy.class == o.getClass()) {
            FileRealmProxy aFile = (FileRealmProxy) o;
            String path = this.proxyState.e.f_4.c;
            String path2 = aFile.proxyState.e.f_4.c;
            // Null-safe comparison: two null strings count as equal, one null and one not as
            // different.
            if (path == null ? path2 != null : !path.equals(path2)) {
                return false;
            }
            String tableName = this.proxyState.c.g().c();
            String tableName2 = aFile.proxyState.c.g().c();
            if (tableName == null ? tableName2 != null : !tableName.equals(tableName2)) {
                return false;
            }
            // Row keys are compared as longs, so they can only match within the same table and
            // realm string checked above.
            if (this.proxyState.c.h() != aFile.proxyState.c.h()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Hashes the same three values equals compares, so equal proxies always get equal hashes.
     */
    @Override
    public int hashCode() {
        int i;
        String path = this.proxyState.e.f_4.c;
        String name = this.proxyState.c.g().c();
        long objKey = this.proxyState.c.h();
        int result = path != null ? path.hashCode() : 0;
        if (name != null) {
            i = name.hashCode();
        } else {
            i = 0;
        }
        // With a null realm string, a null table name and row key 5: (0 + 527) * 31 = 16337, then
        // 16337 * 31 = 506447, plus 5 gives 506452. The long key is folded by xor of its high and
        // low halves, so key 4294967298 contributes 1 ^ 2 = 3.
        int result2 = (((((result + 527) * 31) + i) * 31) + ((int) ((objKey >>> 32) ^ objKey)));
        return result2;
    }

    /**
     * Builds a one-line summary of every field in schema order, each wrapped in braces and
     * separated by commas.
     */
    @Override
    public String toString() {
        // An invalid object is not read at all, so no accessor runs against a row that may be
        // gone.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringHelper.newBuilderWith("File = proxy[", "{id:");

        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentType:");

        // A null string is shown as the text "null"; otherwise the getter runs a second time and
        // its result is printed.
        String cT = realmGet$contentType();
        if (cT == null) {
            cT = "null";
        } else {
            cT = realmGet$contentType();
        }
        StringHelper.appendFour(stringBuilder, cT, "}", ",", "{friendlyName:");

        String fN = realmGet$friendlyName();
        if (fN == null) {
            fN = "null";
        } else {
            fN = realmGet$friendlyName();

        }
        StringHelper.appendFour(stringBuilder, fN, "}", ",", "{lastModified:");

        stringBuilder.append(realmGet$lastModified());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");

        stringBuilder.append(realmGet$size());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{versions:");

        stringBuilder.append(realmGet$versions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uploader:");

        // A link shows only the target class name or "null", never the linked object's fields, so
        // printing cannot recurse through the links.
        String uL = realmGet$uploader() != null ? "User" : "null";
        StringHelper.appendFour(stringBuilder, uL, "}", ",", "{groupId:");

        stringBuilder.append(realmGet$groupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountId:");

        stringBuilder.append(realmGet$accountId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{glink:");

        String gL = realmGet$glink();
        if (gL == null) {
            gL = "null";
        } else {
            gL = realmGet$glink();
        }
        StringHelper.appendFour(stringBuilder, gL, "}", ",", "{group:");

        String gD = realmGet$group() != null ? "Group" : "null";
        // Closes the group field and the whole summary and returns the finished text.
        return StringHelper.appendThree(stringBuilder, gD, "}", "]");
    }
}

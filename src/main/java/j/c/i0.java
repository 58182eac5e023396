/*
 * Backs the Account model with a Realm table row, so property reads and writes go to stored
 * columns instead of plain fields. The static schema c declares the five persisted properties, and
 * a_2 resolves their column keys by name from an OsSchemaInfo. Each accessor reads or writes
 * through the row held in b, using the column keys kept in a. The static copy method does one of
 * four things: returns an object already bound to the target Realm, reuses the cache, updates a
 * row found by primary key, or inserts a new row. Before each `new i0()` it fills the shared
 * context from j.c.a_2.l.get(), and afterwards it calls that context's a().
 */
package j.c;

import com.dalvivel.android.model.Account;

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
public class i0 extends com.dalvivel.android.model.Account
    implements j.c.s1.n_2, j0 {

    /**
     * Holds one column key per persisted property, looked up by property name in the "Account"
     * schema; the 5 passed to super matches the five lookups.
     */
    public static final class a_2 extends j.c.s1.c_2 {
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long e;

        public a_2(OsSchemaInfo schemaInfo) {
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Account");
            this.f = a("id", "id", objectSchemaInfo);
            this.g = a("friendlyName", "friendlyName", objectSchemaInfo);
            this.h = a("logoUrl", "logoUrl", objectSchemaInfo);
            this.i = a("backgroundColor", "backgroundColor", objectSchemaInfo);
            this.j = a("textColor", "textColor", objectSchemaInfo);
            // Kept for the copy method, which passes it to each OsObjectBuilder together with the
            // table.
            this.e = objectSchemaInfo.a();
        }

        @Override
        public final void a(j.c.s1.c_2 rawSrc, j.c.s1.c_2 rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.e = src.e;
        }
    }

    public static final OsObjectSchemaInfo c;

    static {
        // The declared order and the count 5 must stay in step with the five lookups in a_2.
        final OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("Account", 5, 0);

        // id is the only property with its first two flags set, which matches realmSet$id refusing
        // changes outside its early-return branch.
        builder.a("id", RealmFieldType.INTEGER, true,
            true, true);
        builder.a("friendlyName", RealmFieldType.STRING, false,
            false, false);
        builder.a("logoUrl", RealmFieldType.STRING, false,
            false, false);
        // Both color columns share the third flag with id, while the two string columns leave it
        // unset; the string setters also have a separate path for null.
        builder.a("backgroundColor", RealmFieldType.INTEGER, false,
            false, true);
        builder.a("textColor", RealmFieldType.INTEGER, false,
            false, true);

        c = builder.a();
    }

    public a_2 a;
    public r<com.dalvivel.android.model.Account> b;

    public i0() {
        b.b();
    }

    @Override
    public void b() {
        if (b != null) {
            return;
        }
        final j.c.a_2.c_2 context = j.c.a_2.l.get();
        a = (a_2) context.c;
        b = new r<com.dalvivel.android.model.Account>(this);
        b.e = context.a;
        b.c = context.b;
        b.f = context.d;
        b.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        b.e.a();
        // The stored value is a long narrowed to int, so only the low 32 bits survive; a stored
        // 4294967297 reads back as 1.
        return (int) b.c.h(a.f);
    }

    @Override
    public void realmSet$id(int value) {
        // The early return is the only way this call ends quietly; once b.b is false, b.e.a() runs
        // and the call always ends in the exception below.
        if (b.b) {
            // Ignored while the object is under construction.
            return;
        }
        b.e.a();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$friendlyName() {
        b.e.a();
        return b.c.i(a.g);
    }

    @Override
    public void realmSet$friendlyName(String value) {
        // When b.b is set, the value goes straight to the row's table with a trailing true
        // argument, or is dropped entirely if b.f is false; null takes its own overload.
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            if (value == null) {
                row.g().a(a.g, row.h(), true);
                return;
            }
            row.g().a(a.g, row.h(), value, true);
            return;
        }

        // Outside that branch, b.e.a() runs before the write, as in each getter, and null is
        // routed to b.c.b instead of being stored as a value.
        b.e.a();
        if (value == null) {
            b.c.b(a.g);
            return;
        }
        b.c.a(a.g, value);
    }

    @Override
    public String realmGet$logoUrl() {
        b.e.a();
        return b.c.i(a.h);
    }

    @Override
    public void realmSet$logoUrl(String value) {
        // Same two-branch pattern as the friendlyName setter, applied to column h.
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            if (value == null) {
                row.g().a(a.h, row.h(), true);
                return;
            }
            row.g().a(a.h, row.h(), value, true);
            return;
        }

        b.e.a();
        if (value == null) {
            b.c.b(a.h);
            return;
        }
        b.c.a(a.h, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$backgroundColor() {
        b.e.a();
        // Narrowed from long like id, with the same loss of high bits.
        return (int) b.c.h(a.i);
    }

    @Override
    public void realmSet$backgroundColor(int value) {
        // Ints have no null case, so in this branch only the b.f check decides whether the value
        // is written; otherwise b.c.b stores it.
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            row.g().b(a.i, row.h(), value, true);
            return;
        }

        b.e.a();
        b.c.b(a.i, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$textColor() {
        b.e.a();
        return (int) b.c.h(a.j);
    }

    @Override
    public void realmSet$textColor(int value) {
        // Identical to the backgroundColor setter, using column j.
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            row.g().b(a.j, row.h(), value, true);
            return;
        }

        b.e.a();
        b.c.b(a.j, value);
    }

    @Override
    public r<?> a() {
        return b;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Copies newObject into realm and returns the object bound to its row. Order matters here. An
     * object bound to a Realm whose e differs from realm.e throws. One whose f_4.c equals realm's
     * is returned as is. Only then is the cache consulted, so one source object maps to one copy.
     */
    public static com.dalvivel.android.model.Account a(s realm, a_2 columnInfo, com.dalvivel.android.model.Account newObject, boolean update, Map<z, j.c.s1.n_2> cache, Set<j_2> flags) {
        if (newObject instanceof j.c.s1.n_2) {
            final j.c.s1.n_2 proxy = (j.c.s1.n_2) newObject;
            if (proxy.a().e != null) {
                final j.c.a_2 otherRealm = proxy.a().e;
                if (otherRealm.e != realm.e) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.f_4.c.equals(realm.f_4.c)) {
                    return newObject;
                }
            }
        }
        final j.c.a_2.c_2 context = j.c.a_2.l.get();
        final j.c.s1.n_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dalvivel.android.model.Account) cachedRealmObject;
        }

        com.dalvivel.android.model.Account realmObject = null;
        // With update set, the row is searched by id, and -1 means no match, so the call falls
        // back to inserting. For example, an absent id 7 gives rowIndex -1, update becomes false,
        // and a new row with id 7 is created below.
        if (update) {
            final Table table = realm.m.b(com.dalvivel.android.model.Account.class);
            final long pkColumnIndex = columnInfo.f;
            final long rowIndex = table.a(pkColumnIndex, newObject.realmGet$id());
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    final UncheckedRow row = table.e(rowIndex);
                    // The context fields set here are the ones b() reads. The finally runs
                    // context.a() even if construction or caching throws.
                    final List<String> excludeFields = Collections.<String> emptyList();
                    context.a = realm;
                    context.b = row;
                    context.c = columnInfo;
                    context.d = false;
                    context.e = excludeFields;
                    realmObject = new i0();
                    ((Map) cache).put(newObject, realmObject);
                } finally {
                    context.a();
                }
            }
        }

        // Still true only when an existing row was found. All five values are written through the
        // builder, and the proxy created above is returned.
        if (update) {
            final Table table = realm.m.b(com.dalvivel.android.model.Account.class);
            final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

            builder.a(columnInfo.f, newObject.realmGet$id());
            builder.a(columnInfo.g, newObject.realmGet$friendlyName());
            builder.a(columnInfo.h, newObject.realmGet$logoUrl());
            builder.a(columnInfo.i, newObject.realmGet$backgroundColor());
            builder.a(columnInfo.j, newObject.realmGet$textColor());

            builder.b();
        } else {
            final j.c.s1.n_2 cachedCopy = cache.get(newObject);
            if (cachedCopy != null) {
                realmObject = (com.dalvivel.android.model.Account) cachedCopy;
            } else {
                final Table table = realm.m.b(com.dalvivel.android.model.Account.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
                builder.a(columnInfo.f, newObject.realmGet$id());
                builder.a(columnInfo.g, newObject.realmGet$friendlyName());
                builder.a(columnInfo.h, newObject.realmGet$logoUrl());
                builder.a(columnInfo.i, newObject.realmGet$backgroundColor());
                builder.a(columnInfo.j, newObject.realmGet$textColor());

                // This path takes the column info from realm's schema rather than the columnInfo
                // argument, and calls objectContext.a() right after constructing the proxy.
                UncheckedRow row = builder.a();
                j.c.a_2.c_2 objectContext = j.c.a_2.l.get();
                e0 realmSchema = realm.b();
                realmSchema.a();
                final j.c.s1.c_2 columnInfoTemp = realmSchema.f.a(com.dalvivel.android.model.Account.class);
                final List<String> excludeFields = Collections.<String> emptyList();
                objectContext.a = realm;
                objectContext.b = row;
                objectContext.c = columnInfoTemp;
                objectContext.d = false;
                objectContext.e = excludeFields;
                i0 realmObjectCopy = new i0();
                objectContext.a();

                // A later request for the same newObject then returns this proxy at the cache
                // check instead of inserting a second row.
                cache.put(newObject, realmObjectCopy);
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that a0.isValid rejects is never read, so this returns before any accessor
        // touches its row.
        if (!a0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringHelper.newBuilderWith("Account = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{friendlyName:");
        // A null string appears as the text null, while the int columns always print a number.
        stringBuilder.append(realmGet$friendlyName() != null ? realmGet$friendlyName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logoUrl:");
        stringBuilder.append(realmGet$logoUrl() != null ? realmGet$logoUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundColor:");
        stringBuilder.append(realmGet$backgroundColor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textColor:");
        stringBuilder.append(realmGet$textColor());
        return StringHelper.appendTwo(stringBuilder, "}", "]");
    }
}

/*
 * Backs a User with a stored row: the realmGet$/realmSet$ overrides read and write columns of b's
 * row using the column keys held in a, instead of User's own fields. A static method a copies a
 * plain User into a realm, optionally reusing the row with the same id, then creates the proxy
 * after filling a per-thread context that b() reads. a_2 resolves the eight column keys by name
 * for a schema, and c holds the table description built in the static block.
 */
package j.c;

import com.dalvivel.android.model.User;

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
 * Managed proxy for User. Every accessor goes through the row held in b. Other proxies reach it
 * through app.model.realm.UserRealmProxy as well.
 */
@SuppressWarnings("all")
public class q1 extends User implements j.c.s1.n_2 {

    /** Column keys of the eight User fields, resolved by name; e is passed to OsObjectBuilder. */
    public static final class a_2 extends app.model.realm.UserRealmProxy.UserColumnInfo {
        public long f; // "id"
        public long g; // "name"
        public long h; // "email"
        public long i; // "username"
        public long j; // "jobTitle"
        public long k; // "organisation"
        public long l; // "telephone"
        public long m; // "logo"
        public long e;

        public a_2(OsSchemaInfo schemaInfo) {
            // 8 matches the eight columns resolved below.
            super(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("User");
            this.f = a("id", "id", objectSchemaInfo);
            this.g = a("name", "name", objectSchemaInfo);
            this.h = a("email", "email", objectSchemaInfo);
            this.i = a("username", "username", objectSchemaInfo);
            this.j = a("jobTitle", "jobTitle", objectSchemaInfo);
            this.k = a("organisation", "organisation", objectSchemaInfo);
            this.l = a("telephone", "telephone", objectSchemaInfo);
            this.m = a("logo", "logo", objectSchemaInfo);
            this.e = objectSchemaInfo.a();
        }

        @Override
        public final void a(j.c.s1.c_2 rawSrc, j.c.s1.c_2 rawDst) {
            // Casts both sides to a_2, so it throws ClassCastException for any other key set; it
            // copies all nine keys, and a new key field needs a line here too.
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.e = src.e;
        }
    }

    public static final OsObjectSchemaInfo c;

    static {
        // id is the primary key; the strings are nullable (the migration adds some of them later).
        final OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("User", 8, 0);
        // a_2 looks each column up by these same names, so renaming one means renaming it in both
        // places.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("email", RealmFieldType.STRING, false, false, false);
        builder.a("username", RealmFieldType.STRING, false, false, false);
        builder.a("jobTitle", RealmFieldType.STRING, false, false, false);
        builder.a("organisation", RealmFieldType.STRING, false, false, false);
        builder.a("telephone", RealmFieldType.STRING, false, false, false);
        builder.a("logo", RealmFieldType.BOOLEAN, false, false, true);
        c = builder.a();
    }

    /**
     * Column keys for this proxy, set from the thread context by b().
     */
    public a_2 a;
    public r<User> b;

    public q1() {
        b.b();
    }

    @Override
    public void b() {
        // Only the first call reads the thread context; the caller fills it before new q1().
        if (b != null) {
            return;
        }
        // context.c becomes a, and context.a, b, d and e become b's e, c, f and g; in the copy
        // path d is false, so b.f starts false.
        final j.c.a_2.c_2 context = j.c.a_2.l.get();
        a = (a_2) context.c;
        b = new r<User>(this);
        b.e = context.a;
        b.c = context.b;
        b.f = context.d;
        b.g = context.e;
    }

    @Override
    public r<?> a() {
        return b;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    @Override
    public int realmGet$id() {
        // The cast matches User's int id; ids reach the row through the copy method's builder, not
        // through realmSet$id.
        b.e.a();
        return (int) b.c.h(a.f);
    }

    @Override
    public void realmSet$id(int value) {
        // Unlike the other setters, this one never writes the row in either branch.
        if (b.b) {
            // The primary key is only written while the object is under construction.
            return;
        }
        b.e.a();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        b.e.a();
        return b.c.i(a.g);
    }

    @Override
    public void realmSet$name(String value) {
        // While b.b is set, writes are skipped unless b.f is set; the copy method creates proxies
        // with b.f false, so such writes are dropped for them.
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            // Null takes a separate call because name is a nullable string column; each string
            // setter has the same split.
            if (value == null) {
                row.g().a(a.g, row.h(), true);
            } else {
                row.g().a(a.g, row.h(), value, true);
            }
            return;
        }
        b.e.a();
        if (value == null) {
            b.c.b(a.g);
        } else {
            b.c.a(a.g, value);
        }
    }

    @Override
    public String realmGet$email() {
        b.e.a();
        return b.c.i(a.h);
    }

    @Override
    public void realmSet$email(String value) {
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            if (value == null) {
                row.g().a(a.h, row.h(), true);
            } else {
                row.g().a(a.h, row.h(), value, true);
            }
            return;
        }
        b.e.a();
        if (value == null) {
            b.c.b(a.h);
        } else {
            b.c.a(a.h, value);
        }
    }

    @Override
    public String realmGet$username() {
        b.e.a();
        return b.c.i(a.i);
    }

    @Override
    public void realmSet$username(String value) {
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            if (value == null) {
                row.g().a(a.i, row.h(), true);
            } else {
                row.g().a(a.i, row.h(), value, true);
            }
            return;
        }
        b.e.a();
        if (value == null) {
            b.c.b(a.i);
        } else {
            b.c.a(a.i, value);
        }
    }

    @Override
    public String realmGet$jobTitle() {
        b.e.a();
        return b.c.i(a.j);
    }

    @Override
    public void realmSet$jobTitle(String value) {
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            if (value == null) {
                row.g().a(a.j, row.h(), true);
            } else {
                row.g().a(a.j, row.h(), value, true);
            }
            return;
        }
        b.e.a();
        if (value == null) {
            b.c.b(a.j);
        } else {
            b.c.a(a.j, value);
        }
    }

    @Override
    public String realmGet$organisation() {
        b.e.a();
        return b.c.i(a.k);
    }

    @Override
    public void realmSet$organisation(String value) {
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            if (value == null) {
                row.g().a(a.k, row.h(), true);
            } else {
                row.g().a(a.k, row.h(), value, true);
            }
            return;
        }
        b.e.a();
        if (value == null) {
            b.c.b(a.k);
        } else {
            b.c.a(a.k, value);
        }
    }

    @Override
    public String realmGet$telephone() {
        b.e.a();
        return b.c.i(a.l);
    }

    @Override
    public void realmSet$telephone(String value) {
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            if (value == null) {
                row.g().a(a.l, row.h(), true);
            } else {
                row.g().a(a.l, row.h(), value, true);
            }
            return;
        }
        b.e.a();
        if (value == null) {
            b.c.b(a.l);
        } else {
            b.c.a(a.l, value);
        }
    }

    @Override
    public boolean realmGet$logo() {
        b.e.a();
        return b.c.e(a.m);
    }

    @Override
    public void realmSet$logo(boolean value) {
        // logo has no null branch: it is a primitive boolean, and its column was declared with the
        // last flag true, unlike the strings.
        if (b.b) {
            if (!b.f) {
                return;
            }
            final j.c.s1.p row = b.c;
            row.g().a(a.m, row.h(), value, true);
            return;
        }
        b.e.a();
        b.c.a(a.m, value);
    }

    /**
     * Copies newObject into realm, or with update overwrites the row with the same id (inserting
     * when there is none). cache maps each source object to its copy.
     */
    public static User a(s realm, a_2 columnInfo, User newObject, boolean update, Map<z, j.c.s1.n_2> cache, Set<j_2> flags) {
        // A proxy that already has a realm is checked first: one whose realm's e differs from this
        // realm's throws the other-thread error, and one whose f_4.c equals this realm's is
        // returned as it is, with no copy.
        if (newObject instanceof j.c.s1.n_2 && ((j.c.s1.n_2) newObject).a().e != null) {
            final j.c.a_2 otherRealm = ((j.c.s1.n_2) newObject).a().e;
            if (otherRealm.e != realm.e) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.f_4.c.equals(realm.f_4.c)) {
                return newObject;
            }
        }
        // When the same source object is passed again, the earlier copy is returned, so one source
        // maps to one proxy within a copy run.
        final j.c.s1.n_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (User) cachedRealmObject;
        }
        final Table table = realm.m.b(User.class);
        // Without update, rowIndex is always -1 and a new row is made by builder.a(); with update
        // and a stored User with id 7, table.a finds that row, and the builder.b() and table.e
        // branch is taken instead.
        final long rowIndex = update ? table.a(columnInfo.f, newObject.realmGet$id()) : -1L;
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
        // Values go into the builder column by column, read through the source's realmGet$
        // methods, so a managed source works too.
        builder.a(columnInfo.f, newObject.realmGet$id());
        builder.a(columnInfo.g, newObject.realmGet$name());
        builder.a(columnInfo.h, newObject.realmGet$email());
        builder.a(columnInfo.i, newObject.realmGet$username());
        builder.a(columnInfo.j, newObject.realmGet$jobTitle());
        builder.a(columnInfo.k, newObject.realmGet$organisation());
        builder.a(columnInfo.l, newObject.realmGet$telephone());
        builder.a(columnInfo.m, newObject.realmGet$logo());
        final UncheckedRow row;
        if (rowIndex != -1L) {
            builder.b();
            row = table.e(rowIndex);
        } else {
            row = builder.a();
        }
        final j.c.a_2.c_2 context = j.c.a_2.l.get();
        final q1 realmObject;
        // The context is filled right before new q1(), and context.a() runs in finally even if
        // construction throws.
        try {
            context.a = realm;
            context.b = row;
            context.c = columnInfo;
            context.d = false;
            context.e = Collections.<String>emptyList();
            realmObject = new q1();
        } finally {
            context.a();
        }
        // The key is the source object and the value the new proxy, which the cache check above
        // relies on.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    @Override
    public String toString() {
        // Nothing is read from an object for which a0.isValid is false, so its accessors are never
        // called here.
        if (!a0.isValid(this)) {
            return "Invalid object";
        }
        // Each field follows as "},{name:" and its value, and null strings are appended as "null"
        // by StringBuilder.
        StringBuilder stringBuilder = StringHelper.newBuilderWith("User = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("},{name:").append(realmGet$name());
        stringBuilder.append("},{email:").append(realmGet$email());
        stringBuilder.append("},{username:").append(realmGet$username());
        stringBuilder.append("},{jobTitle:").append(realmGet$jobTitle());
        stringBuilder.append("},{organisation:").append(realmGet$organisation());
        stringBuilder.append("},{telephone:").append(realmGet$telephone());
        stringBuilder.append("},{logo:").append(realmGet$logo());
        return StringHelper.appendTwo(stringBuilder, "}", "]");
    }
}

/*
 * Maps ActivityEntry onto a Realm table row: each property accessor reads or writes a column of
 * the row bound in field b, using column keys held in an a_2 instance. A proxy is bound by b(),
 * which takes the realm, row, column info and two more settings from a per-thread context. The
 * static copy method fills that context, constructs a proxy and then runs the context's a() call,
 * so the context must be filled before construction. The static schema block describes the twelve
 * stored properties, and equals and hashCode identify a proxy by realm path, table name and row
 * index.
 */
package j.c;

import com.dalvivel.android.model.ActivityEntry;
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
import java.util.Map;
import java.util.Set;

public class k0 extends ActivityEntry
    implements j.c.s1.n_2, l0 {

  /**
   * Holds the column key of each of the twelve properties, f through q in declaration order, plus
   * in e a value taken from the object schema that the copy method passes to OsObjectBuilder along
   * with the table.
   */
  public static final class a_2 extends j.c.s1.c_2 {
    public long f;
    public long g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public long m;
    public long n;
    public long o;
    public long p;
    public long q;
    public long e;

    public a_2(OsSchemaInfo schemaInfo) {
      // The count 12 matches the number of a(...) lookups below and the property count given to
      // the schema builder.
      super(12, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ActivityEntry");
      this.f = a("id", "id", objectSchemaInfo);
      this.g = a("userName", "userName", objectSchemaInfo);
      this.h = a("targetUserName", "targetUserName", objectSchemaInfo);
      this.i = a("accountName", "accountName", objectSchemaInfo);
      this.j = a("groupName", "groupName", objectSchemaInfo);
      this.k = a("componentName", "componentName", objectSchemaInfo);
      this.l = a("reservedName", "reservedName", objectSchemaInfo);
      this.m = a("lastModified", "lastModified", objectSchemaInfo);
      this.n = a("messageCode", "messageCode", objectSchemaInfo);
      this.o = a("message", "message", objectSchemaInfo);
      this.p = a("user", "user", objectSchemaInfo);
      this.q = a("containsAttachments", "containsAttachments", objectSchemaInfo);
      this.e = objectSchemaInfo.a();
    }

    /**
     * Copies every key, e included, so the destination ends up matching the source; both arguments
     * must be a_2 or the casts throw ClassCastException.
     */
    @Override
    public final void a(j.c.s1.c_2 src, j.c.s1.c_2 dst) {
      final a_2 srcInfo = (a_2) src;
      final a_2 dstInfo = (a_2) dst;
      dstInfo.f = srcInfo.f;
      dstInfo.g = srcInfo.g;
      dstInfo.h = srcInfo.h;
      dstInfo.i = srcInfo.i;
      dstInfo.j = srcInfo.j;
      dstInfo.k = srcInfo.k;
      dstInfo.l = srcInfo.l;
      dstInfo.m = srcInfo.m;
      dstInfo.n = srcInfo.n;
      dstInfo.o = srcInfo.o;
      dstInfo.p = srcInfo.p;
      dstInfo.q = srcInfo.q;
      dstInfo.e = srcInfo.e;
    }
  }

  public static final OsObjectSchemaInfo c;

  static {
    // id is the only property with both leading flags true, which lines up with its use as the
    // primary key in the copy method. lastModified and containsAttachments, the two
    // primitive-typed properties, are the only ones with the last flag set. The user property
    // links to the User class instead of taking flags.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ActivityEntry", 12, 0);
    builder.a("id", RealmFieldType.STRING, true, true, false);
    builder.a("userName", RealmFieldType.STRING, false, false, false);
    builder.a("targetUserName", RealmFieldType.STRING, false, false, false);
    builder.a("accountName", RealmFieldType.STRING, false, false, false);
    builder.a("groupName", RealmFieldType.STRING, false, false, false);
    builder.a("componentName", RealmFieldType.STRING, false, false, false);
    builder.a("reservedName", RealmFieldType.STRING, false, false, false);
    builder.a("lastModified", RealmFieldType.INTEGER, false, false, true);
    builder.a("messageCode", RealmFieldType.STRING, false, false, false);
    builder.a("message", RealmFieldType.STRING, false, false, false);
    builder.a("user", RealmFieldType.OBJECT, "User");
    builder.a("containsAttachments", RealmFieldType.BOOLEAN, false, false, true);
    c = builder.a();
  }

  /**
   * Column keys for this proxy, set by b() from the context's c slot.
   */
  public a_2 a;
  /**
   * Per-proxy binding state: after b() runs, b.e holds the realm and b.c the row from the context,
   * b.f the context's d flag and b.g its e list.
   */
  public r<ActivityEntry> b;

  public k0() {
    b.b();
  }

  // Binds this proxy to the realm, row and column info prepared in the thread's object context.
  @Override
  public void b() {
    // Only the first call binds; later calls keep the existing state. The copy method fills slot d
    // with false, so proxies it creates have b.f false.
    if (b != null) {
      return;
    }
    final j.c.a_2.c_2 context = (j.c.a_2.c_2) j.c.a_2.l.get();
    a = (a_2) context.c;

    b = new r<ActivityEntry>(this);
    b.e = context.a;
    b.c = context.b;
    b.f = context.d;
    b.g = context.e;
  }

  /**
   * Every getter calls b.e.a() on the bound realm before reading its column from row b.c by the
   * key in a. The id read here may be null, since the copy method also looks up rows with a null
   * id.
   */
  @Override
  public String realmGet$id() {
    b.e.a();
    return b.c.i(a.f);
  }

  @Override
  public void realmSet$id(String value) {
    // Outside the b.b branch the primary key cannot be reassigned: once b.e.a() returns, the call
    // always throws RealmException, whatever the value, even the same id.
    if (b.b) {
      // Primary Key
      return;
    }
    b.e.a();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$userName() {
    b.e.a();
    return b.c.i(a.g);
  }

  @Override
  public void realmSet$userName(String value) {
    // String setters share one pattern. When b.b is set, nothing is written unless b.f is true,
    // and then the write goes through the row's table at the row's index with a trailing true
    // flag. Otherwise the row itself is written, with null stored through b.c.b and any other
    // value through b.c.a.
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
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
  public String realmGet$targetUserName() {
    b.e.a();
    return b.c.i(a.h);
  }

  @Override
  public void realmSet$targetUserName(String value) {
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
  public String realmGet$accountName() {
    b.e.a();
    return b.c.i(a.i);
  }

  @Override
  public void realmSet$accountName(String value) {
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
  public String realmGet$groupName() {
    b.e.a();
    return b.c.i(a.j);
  }

  @Override
  public void realmSet$groupName(String value) {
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
  public String realmGet$componentName() {
    b.e.a();
    return b.c.i(a.k);
  }

  @Override
  public void realmSet$componentName(String value) {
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
  public String realmGet$reservedName() {
    b.e.a();
    return b.c.i(a.l);
  }

  @Override
  public void realmSet$reservedName(String value) {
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
  public long realmGet$lastModified() {
    b.e.a();
    return b.c.h(a.m);
  }

  /**
   * The long and boolean setters have no null case; the table and row calls take the primitive
   * directly.
   */
  @Override
  public void realmSet$lastModified(long value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().b(a.m, row.h(), value, true);
      return;
    }
    b.e.a();
    b.c.b(a.m, value);
  }

  @Override
  public String realmGet$messageCode() {
    b.e.a();
    return b.c.i(a.n);
  }

  @Override
  public void realmSet$messageCode(String value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      if (value == null) {
        row.g().a(a.n, row.h(), true);
      } else {
        row.g().a(a.n, row.h(), value, true);
      }
      return;
    }
    b.e.a();
    if (value == null) {
      b.c.b(a.n);
    } else {
      b.c.a(a.n, value);
    }
  }

  @Override
  public String realmGet$message() {
    b.e.a();
    return b.c.i(a.o);
  }

  @Override
  public void realmSet$message(String value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      if (value == null) {
        row.g().a(a.o, row.h(), true);
      } else {
        row.g().a(a.o, row.h(), value, true);
      }
      return;
    }
    b.e.a();
    if (value == null) {
      b.c.b(a.o);
    } else {
      b.c.a(a.o, value);
    }
  }

  @Override
  public User realmGet$user() {
    b.e.a();
    // b.c.a on the link column decides the empty case. Otherwise a User is obtained from the realm
    // for the target row index read by b.c.f, with false and an empty list as the remaining
    // arguments.
    if (b.c.a(a.p)) {
      return null;
    }
    return b.e.a(User.class, b.c.f(a.p), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$user(User value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      // Skip the field when it is excluded from this copy.
      if (b.g.contains("user")) {
        return;
      }
      // Truly new to native realm.
      if (value != null && !a0.isManaged(value)) {
        value = ((s) b.e).a(value, new j_2[0]);
      }
      // The link is stored as the target row's index, read from the value's own binding state, so
      // the value must be bound to a row by this point.
      final r<ActivityEntry> proxy = b;
      final j.c.s1.p row = proxy.c;
      if (value == null) {
        row.o(a.p);
      } else {
        proxy.a(value);
        row.g().a(a.p, row.h(), ((j.c.s1.n_2) value).a().c.h(), true);
      }
      return;
    }
    b.e.a();
    if (value == null) {
      b.c.o(a.p);
      return;
    }
    // Outside the b.b branch the link is written directly on this row and an unmanaged value is
    // not copied first, so a value that isn't an n_2 fails the cast with ClassCastException.
    b.a(value);
    b.c.a(a.p, ((j.c.s1.n_2) value).a().c.h());
  }

  @Override
  public boolean realmGet$containsAttachments() {
    b.e.a();
    return b.c.e(a.q);
  }

  @Override
  public void realmSet$containsAttachments(boolean value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().a(a.q, row.h(), value, true);
      return;
    }
    b.e.a();
    b.c.a(a.q, value);
  }

  @Override
  public r<?> a() {
    return b;
  }

  /**
   * Two proxies are equal when they share realm path, table name and row index. Field contents are
   * not compared, so two rows holding identical data are unequal. The path and table-name checks
   * treat two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (k0.class != o.getClass()) return false;

    k0 aActivityEntry = (k0)o;

    String path = b.e.f_4.c;
    String otherPath = aActivityEntry.b.e.f_4.c;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = b.c.g().c();
    String otherTableName = aActivityEntry.b.c.g().c();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (b.c.h() != aActivityEntry.b.c.h()) return false;

    return true;
  }

  /**
   * Hashes the same three values that equals compares, so equal proxies hash alike. The row
   * index's high and low halves are XORed into one int. For example, with null path and table name
   * and row index 5, the result is 31*(31*(31*17)) + 5 = 506452.
   */
  @Override
  public int hashCode() {
    String realmName = b.e.f_4.c;
    String tableName = b.c.g().c();
    long rowIndex = b.c.h();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // Returns a fixed string instead of reading any column when the validity check on this proxy
    // fails.
    if (!a0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = StringHelper.newBuilderWith("ActivityEntry = proxy[", "{id:");
    StringHelper.appendFour(stringBuilder, realmGet$id() != null ? realmGet$id() : "null", "}", ",", "{userName:");
    StringHelper.appendFour(stringBuilder, realmGet$userName() != null ? realmGet$userName() : "null", "}", ",", "{targetUserName:");
    StringHelper.appendFour(stringBuilder, realmGet$targetUserName() != null ? realmGet$targetUserName() : "null", "}", ",", "{accountName:");
    StringHelper.appendFour(stringBuilder, realmGet$accountName() != null ? realmGet$accountName() : "null", "}", ",", "{groupName:");
    StringHelper.appendFour(stringBuilder, realmGet$groupName() != null ? realmGet$groupName() : "null", "}", ",", "{componentName:");
    StringHelper.appendFour(stringBuilder, realmGet$componentName() != null ? realmGet$componentName() : "null", "}", ",", "{reservedName:");
    StringHelper.appendFour(stringBuilder, realmGet$reservedName() != null ? realmGet$reservedName() : "null", "}", ",", "{lastModified:");
    stringBuilder.append(realmGet$lastModified());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{messageCode:");
    StringHelper.appendFour(stringBuilder, realmGet$messageCode() != null ? realmGet$messageCode() : "null", "}", ",", "{message:");
    StringHelper.appendFour(stringBuilder, realmGet$message() != null ? realmGet$message() : "null", "}", ",", "{user:");
    // The linked user is shown only as the literal User or null, never by its contents.
    StringHelper.appendFour(stringBuilder, realmGet$user() != null ? "User" : "null", "}", ",", "{containsAttachments:");
    stringBuilder.append(realmGet$containsAttachments());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Builds column info from a schema, looking up the ActivityEntry object by that name.
   */
  public static a_2 a(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  // Copies the object into the realm; with update set, an existing row with the same primary key is overwritten.
  public static ActivityEntry a(s realm, a_2 columnInfo, ActivityEntry object, boolean update, Map<z, j.c.s1.n_2> cache, Set<j_2> flags) {
    // An object already bound to a realm is checked first. A realm whose e differs from this
    // realm's e is rejected with IllegalArgumentException, and one with the same path as this
    // realm is returned unchanged, without copying.
    if (object instanceof j.c.s1.n_2) {
      j.c.s1.n_2 cachedRealmObject = (j.c.s1.n_2)object;
      if (cachedRealmObject.a().e != null) {
        final j.c.a_2 otherRealm = cachedRealmObject.a().e;
        if (otherRealm.e != realm.e) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                  " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.f_4.c.equals(realm.f_4.c)) {
          return object;
        }
      }
    }
    final j.c.a_2.c_2 threadContext = (j.c.a_2.c_2) j.c.a_2.l.get();
    // The cache maps source objects to their copies, so an object reached twice in one copy, for
    // example through a cycle, yields one proxy.
    j.c.s1.n_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ActivityEntry) cachedRealmObject;
    }

    ActivityEntry realmObject = null;
    boolean canUpdate = update;
    // With update requested, the primary key decides the branch: a null id looks up a row whose
    // key is null, and any other id needs an exact match. Table.NO_MATCH falls back to inserting a
    // new row.
    if (canUpdate) {
      Table table = realm.m.b(ActivityEntry.class);
      long pkColumnIndex = columnInfo.f;
      String value = object.realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (value == null) {
        rowIndex = table.a(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, value);
      }
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        // The existing row is wrapped by filling the thread context that b() reads before
        // constructing k0. The context's a() call runs in finally, even if construction throws.
        try {
          UncheckedRow row = table.e(rowIndex);
          threadContext.a = realm;
          threadContext.b = row;
          threadContext.c = columnInfo;
          threadContext.d = false;
          threadContext.e = Collections.<String>emptyList();
          realmObject = new k0();
          cache.put(object, (j.c.s1.n_2) realmObject);
        } finally {
          threadContext.a();
        }
      }
    }

    // Overwrites the matched row: every column, the link included, is set on the builder, and
    // builder.b() writes them. The proxy created above is returned.
    if (canUpdate) {
      final Table table = realm.m.b(ActivityEntry.class);
      final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

      // Add all non-"object reference" fields
      builder.a(columnInfo.f, object.realmGet$id());
      builder.a(columnInfo.g, object.realmGet$userName());
      builder.a(columnInfo.h, object.realmGet$targetUserName());
      builder.a(columnInfo.i, object.realmGet$accountName());
      builder.a(columnInfo.j, object.realmGet$groupName());
      builder.a(columnInfo.k, object.realmGet$componentName());
      builder.a(columnInfo.l, object.realmGet$reservedName());
      builder.a(columnInfo.m, object.realmGet$lastModified());
      builder.a(columnInfo.n, object.realmGet$messageCode());
      builder.a(columnInfo.o, object.realmGet$message());

      // Add object references, copying those not yet in the cache
      User userObj = object.realmGet$user();
      // A null user is stored as an empty link, and a user already copied is reused from the
      // cache. Otherwise it is copied through q1.a with update true, which holds because this
      // branch only runs when update was true.
      if (userObj == null) {
        OsObjectBuilder.nativeAddNull(builder.g, columnInfo.p);
      } else {
        User cachedmodel = (User) cache.get(userObj);
        if (cachedmodel != null) {
          builder.a(columnInfo.p, cachedmodel);
        } else {
          e0 schema = realm.m;
          schema.a();
          q1.a_2 userColumnInfo = (q1.a_2) schema.f.a(User.class);
          builder.a(columnInfo.p, q1.a(realm, userColumnInfo, userObj, true, cache, flags));
        }
      }

      builder.a(columnInfo.q, object.realmGet$containsAttachments());

      builder.b();
      return realmObject;
    } else {
      j.c.s1.n_2 cachedProxy = cache.get(object);
      if (cachedProxy != null) {
        return (ActivityEntry) cachedProxy;
      }

      // A new row is created from the builder with every column except user, which is set
      // afterwards through the proxy's setter.
      final Table table = realm.m.b(ActivityEntry.class);
      final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

      // Add all non-"object reference" fields
      builder.a(columnInfo.f, object.realmGet$id());
      builder.a(columnInfo.g, object.realmGet$userName());
      builder.a(columnInfo.h, object.realmGet$targetUserName());
      builder.a(columnInfo.i, object.realmGet$accountName());
      builder.a(columnInfo.j, object.realmGet$groupName());
      builder.a(columnInfo.k, object.realmGet$componentName());
      builder.a(columnInfo.l, object.realmGet$reservedName());
      builder.a(columnInfo.m, object.realmGet$lastModified());
      builder.a(columnInfo.n, object.realmGet$messageCode());
      builder.a(columnInfo.o, object.realmGet$message());
      builder.a(columnInfo.q, object.realmGet$containsAttachments());

      // Create the underlying object and cache it before setting any object references.
      // This will allow us to break any circular dependencies by using the object cache.
      UncheckedRow row = builder.a();
      // The new row is bound as in the update path, but its column info comes from the realm's
      // schema rather than from the columnInfo argument.
      final j.c.a_2.c_2 objectContext = (j.c.a_2.c_2) j.c.a_2.l.get();
      final e0 realmSchema = realm.b();
      realmSchema.a();
      final j.c.s1.c_2 objectColumnInfo = realmSchema.f.a(ActivityEntry.class);
      objectContext.a = realm;
      objectContext.b = row;
      objectContext.c = objectColumnInfo;
      objectContext.d = false;
      objectContext.e = Collections.<String>emptyList();
      k0 realmObjectCopy = new k0();
      objectContext.a();
      cache.put(object, realmObjectCopy);

      // Finally add any object fields that need to be handled using the cache.
      User userObj = object.realmGet$user();
      // The link is set through realmSet$user, so it follows that setter's rules. A user not yet
      // in the cache is copied with the caller's update flag.
      if (userObj == null) {
        realmObjectCopy.realmSet$user(null);
      } else {
        User cachedUserObj = (User) cache.get(userObj);
        if (cachedUserObj != null) {
          realmObjectCopy.realmSet$user(cachedUserObj);
        } else {
          e0 schema = realm.m;
          schema.a();
          q1.a_2 userColumnInfo = (q1.a_2) schema.f.a(User.class);
          realmObjectCopy.realmSet$user(q1.a(realm, userColumnInfo, userObj, update, cache, flags));
        }
      }

      // Returns the proxy for the new row, which also stays in the cache under the source object.
      return realmObjectCopy;
    }
  }
}

/*
 * Binds the Group model to one row of the Realm "Group" table. Each realmGet$/realmSet$ pair reads
 * or writes one column of the row held in b, using the column keys held in a. A caller fills a
 * thread-local context before constructing the proxy; b() copies that context into a new r, and
 * the caller then calls the context's a(). Setters take one of two paths: while the object is
 * under construction (b.b) they write through the row's table, and only when b.f is set; otherwise
 * they call b.e.a() and write through the row. The static a(...) copies a Group into a realm,
 * either overwriting the row with the same id or inserting a new one, and recurses into the linked
 * Account.
 */
package j.c;

import com.dalvivel.android.model.Account;
import com.dalvivel.android.model.Group;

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
public class c1 extends Group
  implements j.c.s1.n_2, d1
{

  // Schema this proxy expects for the "Group" table.
  public static final OsObjectSchemaInfo c;

  // Column keys of the "Group" table.
  public a_2 a;
  // State of the managed object: its realm, row and construction flags.
  public r<Group> b;

  static {
    // Declares 16 persisted properties, which matches super(16, true) in a_2 and its 16 column
    // keys f to u. The last flag is false for exactly friendlyName, logoUrl and crisisEnabled, the
    // three fields whose setters accept null. id is the only property with all three flags set,
    // and its column is the one the copy path searches by id.
    OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("Group", 16, 0);
    builder.a("id", RealmFieldType.INTEGER, true, true, true);
    builder.a("friendlyName", RealmFieldType.STRING, false, false, false);
    builder.a("logoUrl", RealmFieldType.STRING, false, false, false);
    // account links to the Account class instead of holding a value, so it takes a target class
    // name in place of flags.
    builder.a("account", RealmFieldType.OBJECT, "Account");
    builder.a("headerColor", RealmFieldType.INTEGER, false, false, true);
    builder.a("textColor", RealmFieldType.INTEGER, false, false, true);
    builder.a("activityEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("filesEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("notesEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("discussionsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("eventsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("tasksEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("chatEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("dashboardsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("crisisEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.a("members", RealmFieldType.INTEGER, false, false, true);
    c = builder.a();
  }


  public c1()
  {
    // b must already be assigned when this runs. b() is the only shown code that sets it, and it
    // reads the thread-local context that both creation sites in a(...) fill just before new c1().
    b.b();
  }

  /**
   * Builds the column-key table by looking up each Group property by name in the given schema.
   */
  public static a_2 a(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    // Every accessor calls b.e.a() on the owning realm before it touches the row. The cast narrows
    // the row's integer value to int.
    b.e.a();
    return (int) b.c.h(a.f);
  }

  @Override
  public void realmSet$id(int value) {
    if (b.b) {
      // The primary key is only written while the object is under construction.
      return;
    }

    // Outside construction every call fails, even one that passes the current id. b.e.a() still
    // runs before the throw.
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
    // During construction the value is written only when b.f is set. Otherwise the call is dropped
    // and the column keeps its current value.
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      if (value == null) {
        // The write goes through the table, addressed by column a.g and the row index from
        // row.h(), with a final flag of true. Null uses the null-write overload instead of the
        // string one.
        row.g().a(a.g, row.h(), true);
      } else {
        row.g().a(a.g, row.h(), value, true);
      }
      return;
    }

    b.e.a();
    // Normal path: null clears the column through b.c.b, and a string goes through b.c.a, both on
    // the current row.
    if (value == null) {
      b.c.b(a.g);
    } else {
      b.c.a(a.g, value);
    }
  }

  @Override
  public String realmGet$logoUrl() {
    b.e.a();
    return b.c.i(a.h);
  }

  @Override
  public void realmSet$logoUrl(String value) {
    // Uses the same two-path scheme as realmSet$friendlyName, applied to column a.h.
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
  public Account realmGet$account() {
    b.e.a();
    // If the link is null, the getter returns null without building an Account. Otherwise the
    // linked row key from b.c.f is wrapped as an Account of the same realm, with no excluded
    // fields.
    if (b.c.a(a.i)) {
      return null;
    }
    return b.e.a(Account.class, b.c.f(a.i), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$account(Account value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      // While under construction, the link is left untouched when "account" appears in b.g, the
      // excluded-field list handed to b().
      if (b.g.contains("account")) {
        return;
      }
      // An unmanaged Account is first copied into this realm through b.e, cast to s, so that a row
      // exists to link to.
      if (value != null && !a0.isManaged(value)) {
        value = ((s) b.e).a(value, new j_2[0]);
      }

      final j.c.s1.p row = b.c;
      if (value == null) {
        row.o(a.i);
      } else {
        b.a(value);
        // The link stores the target's row key, read through the target's own proxy state.
        row.g().a(a.i, row.h(), ((j.c.s1.n_2) value).a().c.h(), true);
      }
      return;
    }

    b.e.a();
    if (value == null) {
      b.c.o(a.i);
      return;
    }
    // Outside construction the value is not copied. It goes to b.a and is then cast to j.c.s1.n_2,
    // so it must implement that interface or the cast throws.
    b.a(value);
    b.c.a(a.i, ((j.c.s1.n_2) value).a().c.h());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$headerColor() {
    b.e.a();
    return (int) b.c.h(a.j);
  }

  @Override
  public void realmSet$headerColor(int value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      // Integer columns use the b overload of the table and row writers, while booleans and
      // strings use a.
      row.g().b(a.j, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.b(a.j, value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$textColor() {
    b.e.a();
    return (int) b.c.h(a.k);
  }

  @Override
  public void realmSet$textColor(int value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().b(a.k, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.b(a.k, value);
  }

  @Override
  public boolean realmGet$activityEnabled() {
    b.e.a();
    return b.c.e(a.l);
  }

  @Override
  public void realmSet$activityEnabled(boolean value) {
    // Uses the same construction-time and normal paths as the int setters, but through the a
    // overload for booleans.
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().a(a.l, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.a(a.l, value);
  }

  @Override
  public boolean realmGet$filesEnabled() {
    b.e.a();
    return b.c.e(a.m);
  }

  @Override
  public void realmSet$filesEnabled(boolean value) {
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

  @Override
  public boolean realmGet$notesEnabled() {
    b.e.a();
    return b.c.e(a.n);
  }

  @Override
  public void realmSet$notesEnabled(boolean value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().a(a.n, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.a(a.n, value);
  }

  @Override
  public boolean realmGet$discussionsEnabled() {
    b.e.a();
    return b.c.e(a.o);
  }

  @Override
  public void realmSet$discussionsEnabled(boolean value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().a(a.o, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.a(a.o, value);
  }

  @Override
  public boolean realmGet$eventsEnabled() {
    b.e.a();
    return b.c.e(a.p);
  }

  @Override
  public void realmSet$eventsEnabled(boolean value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().a(a.p, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.a(a.p, value);
  }

  @Override
  public boolean realmGet$tasksEnabled() {
    b.e.a();
    return b.c.e(a.q);
  }

  @Override
  public void realmSet$tasksEnabled(boolean value) {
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
  public boolean realmGet$chatEnabled() {
    b.e.a();
    return b.c.e(a.r);
  }

  @Override
  public void realmSet$chatEnabled(boolean value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().a(a.r, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.a(a.r, value);
  }

  @Override
  public boolean realmGet$dashboardsEnabled() {
    b.e.a();
    return b.c.e(a.s);
  }

  @Override
  public void realmSet$dashboardsEnabled(boolean value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().a(a.s, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.a(a.s, value);
  }

  @Override
  public Boolean realmGet$crisisEnabled() {
    b.e.a();
    // crisisEnabled is the only boolean declared nullable. The null check must therefore come
    // before b.c.e, which on its own yields a primitive.
    if (b.c.l(a.t)) {
      return null;
    }
    return b.c.e(a.t);
  }

  @Override
  public void realmSet$crisisEnabled(Boolean value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      if (value == null) {
        // null uses the null-write overload, and a non-null value is unboxed before it is written.
        row.g().a(a.t, row.h(), true);
      } else {
        row.g().a(a.t, row.h(), value.booleanValue(), true);
      }
      return;
    }

    b.e.a();
    if (value == null) {
      b.c.b(a.t);
    } else {
      b.c.a(a.t, value.booleanValue());
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$members() {
    b.e.a();
    return (int) b.c.h(a.u);
  }

  @Override
  public void realmSet$members(int value) {
    if (b.b) {
      if (!b.f) {
        return;
      }
      final j.c.s1.p row = b.c;
      row.g().b(a.u, row.h(), value, true);
      return;
    }

    b.e.a();
    b.c.b(a.u, value);
  }

  @Override
  public r<?> a() {
    return b;
  }

  /**
   * Returns a managed Group for object in realm and checks in this order. An object already
   * managed with the same e and the same f_4.c is returned as is. Next, the cache, keyed by source
   * object, is consulted so that each source is copied once per call tree. Then, if update is set
   * and a row with the same id exists, that row is overwritten; otherwise a new row is inserted.
   */
  public static Group a(s realm, a_2 columnInfo, Group object, boolean update, Map<z, j.c.s1.n_2> cache, Set<j_2> flags) {
    if (object instanceof j.c.s1.n_2) {
      final r<?> proxyState = ((j.c.s1.n_2) object).a();
      final j.c.a_2 realm1 = proxyState.e;
      // A proxy whose state has no realm falls through and is copied like a plain object.
      if (realm1 != null) {
        // This test runs before the f_4.c comparison, so a differing e throws even when f_4.c
        // matches.
        if (realm1.e != realm.e) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When f_4.c matches, the object already lives here, so no copy is made and the cache is
        // not touched.
        if (realm1.f_4.c.equals(realm.f_4.c)) {
          return object;
        }
      }
    }
    final j.c.a_2.c_2 threadContext = (j.c.a_2.c_2) j.c.a_2.l.get();
    j.c.s1.n_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Group) cachedRealmObject;
    } else {
      Group realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.m.b(Group.class);
        long pkColumnIndex = columnInfo.f;
        // Looks the id up in the primary-key column. -1 means no row exists, for example id 7 not
        // yet stored, and the insert path below is taken instead.
        long rowIndex = table.a(pkColumnIndex, object.realmGet$id());
        if (rowIndex == -1L) {
          canUpdate = false;
        } else {
          try {
            final UncheckedRow row = table.e(rowIndex);
            final List<String> excludeFields = Collections.<String> emptyList();
            // The proxy takes its realm, row, column info, b.f flag and excluded fields from this
            // thread-local context, so all five must be set before new c1(). The finally block
            // calls the context's a() even if construction throws.
            threadContext.a = realm;
            threadContext.b = row;
            threadContext.c = columnInfo;
            threadContext.d = false;
            threadContext.e = excludeFields;
            realmObject = new c1();
            // The proxy is cached before any field is written, so a cycle that reaches this Group
            // again resolves to this proxy.
            cache.put(object, (j.c.s1.n_2) realmObject);
          } finally {
            threadContext.a();
          }
        }
      }

      if (canUpdate) {
        // Overwrite every field of the existing row, the account link included.
        final OsObjectBuilder builder = new OsObjectBuilder(realm.m.b(Group.class), columnInfo.e, flags);
        builder.a(columnInfo.f, object.realmGet$id());
        builder.a(columnInfo.g, object.realmGet$friendlyName());
        builder.a(columnInfo.h, object.realmGet$logoUrl());
        Account accountObj = object.realmGet$account();
        if (accountObj == null) {
          // A null account is written as an explicit null link. Otherwise a cached copy is reused,
          // or the Account is copied with update forced to true.
          OsObjectBuilder.nativeAddNull(builder.g, columnInfo.i);
        } else {
          Account cachedaccount = (Account) cache.get(accountObj);
          if (cachedaccount != null) {
            builder.a(columnInfo.i, cachedaccount);
          } else {
            e0 schema = realm.m;
            schema.a();
            builder.a(columnInfo.i, i0.a(realm, (i0.a_2) schema.f.a(Account.class), accountObj, true, cache, flags));
          }
        }
        builder.a(columnInfo.j, object.realmGet$headerColor());
        builder.a(columnInfo.k, object.realmGet$textColor());
        builder.a(columnInfo.l, object.realmGet$activityEnabled());
        builder.a(columnInfo.m, object.realmGet$filesEnabled());
        builder.a(columnInfo.n, object.realmGet$notesEnabled());
        builder.a(columnInfo.o, object.realmGet$discussionsEnabled());
        builder.a(columnInfo.p, object.realmGet$eventsEnabled());
        builder.a(columnInfo.q, object.realmGet$tasksEnabled());
        builder.a(columnInfo.r, object.realmGet$chatEnabled());
        builder.a(columnInfo.s, object.realmGet$dashboardsEnabled());
        builder.a(columnInfo.t, object.realmGet$crisisEnabled());
        builder.a(columnInfo.u, object.realmGet$members());
        builder.b();
        // The result is the proxy built above around the row found by id, not a new object.
        return realmObject;
      }

      j.c.s1.n_2 cachedCopy = cache.get(object);
      if (cachedCopy != null) {
        return (Group) cachedCopy;
      }

      // Insert path: the scalar columns go through the builder in one step, and the account link
      // is set afterwards through the proxy.
      final OsObjectBuilder builder = new OsObjectBuilder(realm.m.b(Group.class), columnInfo.e, flags);

      // Add all non-"object reference" fields
      builder.a(columnInfo.f, object.realmGet$id());
      builder.a(columnInfo.g, object.realmGet$friendlyName());
      builder.a(columnInfo.h, object.realmGet$logoUrl());
      builder.a(columnInfo.j, object.realmGet$headerColor());
      builder.a(columnInfo.k, object.realmGet$textColor());
      builder.a(columnInfo.l, object.realmGet$activityEnabled());
      builder.a(columnInfo.m, object.realmGet$filesEnabled());
      builder.a(columnInfo.n, object.realmGet$notesEnabled());
      builder.a(columnInfo.o, object.realmGet$discussionsEnabled());
      builder.a(columnInfo.p, object.realmGet$eventsEnabled());
      builder.a(columnInfo.q, object.realmGet$tasksEnabled());
      builder.a(columnInfo.r, object.realmGet$chatEnabled());
      builder.a(columnInfo.s, object.realmGet$dashboardsEnabled());
      builder.a(columnInfo.t, object.realmGet$crisisEnabled());
      builder.a(columnInfo.u, object.realmGet$members());

      // Create the underlying object and cache it before setting the account reference,
      // so that circular references are resolved through the object cache.
      UncheckedRow row = builder.a();
      // Uses the same context handshake as the update path, except that the column info is fetched
      // again from the realm's schema instead of being taken from columnInfo.
      j.c.a_2.c_2 copyContext = (j.c.a_2.c_2) j.c.a_2.l.get();
      e0 schema = realm.b();
      schema.a();
      j.c.s1.c_2 columnInfo1 = schema.f.a(Group.class);
      List<String> excludeFields = Collections.<String> emptyList();
      copyContext.a = realm;
      copyContext.b = row;
      copyContext.c = columnInfo1;
      copyContext.d = false;
      copyContext.e = excludeFields;
      c1 realmObjectCopy = new c1();
      copyContext.a();
      cache.put(object, realmObjectCopy);

      // Finally add the field that references another Realm object
      Account accountObj = object.realmGet$account();
      if (accountObj == null) {
        // The link is set through realmSet$account on the new proxy, so the same construction
        // checks on b apply as for any caller.
        realmObjectCopy.realmSet$account(null);
      } else {
        Account cachedaccount = (Account) cache.get(accountObj);
        if (cachedaccount != null) {
          realmObjectCopy.realmSet$account(cachedaccount);
        } else {
          e0 accountSchema = realm.m;
          accountSchema.a();
          // Here the caller's update flag is passed on, whereas the update path always passes
          // true.
          realmObjectCopy.realmSet$account(i0.a(realm, (i0.a_2) accountSchema.f.a(Account.class), accountObj, update, cache, flags));
        }
      }
      return realmObjectCopy;
    }
  }

  @Override
  public String toString() {
    // An invalid proxy reports only "Invalid object" and never reads the row.
    if (!a0.isValid(this)) {
      return "Invalid object";
    }
    // Produces, for example, Group = proxy[{id:5},{friendlyName:null},...,{members:3}], with each
    // field in braces and separated by commas.
    StringBuilder stringBuilder = new StringBuilder("Group = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{friendlyName:");
    stringBuilder.append(realmGet$friendlyName() != null ? realmGet$friendlyName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{logoUrl:");
    stringBuilder.append(realmGet$logoUrl() != null ? realmGet$logoUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{account:");
    // The linked Account is shown only by its class name, or as null. Its fields are never read.
    stringBuilder.append(realmGet$account() != null ? "Account" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{headerColor:");
    stringBuilder.append(realmGet$headerColor());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{textColor:");
    stringBuilder.append(realmGet$textColor());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{activityEnabled:");
    stringBuilder.append(realmGet$activityEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{filesEnabled:");
    stringBuilder.append(realmGet$filesEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{notesEnabled:");
    stringBuilder.append(realmGet$notesEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discussionsEnabled:");
    stringBuilder.append(realmGet$discussionsEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{eventsEnabled:");
    stringBuilder.append(realmGet$eventsEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tasksEnabled:");
    stringBuilder.append(realmGet$tasksEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{chatEnabled:");
    stringBuilder.append(realmGet$chatEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dashboardsEnabled:");
    stringBuilder.append(realmGet$dashboardsEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{crisisEnabled:");
    // The cast to Object makes both branches one type, so a non-null Boolean prints true or false
    // and null prints the text null.
    stringBuilder.append(realmGet$crisisEnabled() != null ? (Object) realmGet$crisisEnabled() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{members:");
    stringBuilder.append(realmGet$members());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public void b() {
    // Returns early once b exists, so later calls keep the first state instead of re-reading the
    // context.
    if (b != null) {
      return;
    }
    final j.c.a_2.c_2 context = (j.c.a_2.c_2) j.c.a_2.l.get();
    // The context fields map as follows: a is the realm (b.e), b the row (b.c), c the column info,
    // d the flag b.f that gates construction-time writes, and e the excluded-field list b.g.
    this.a = (a_2) context.c;
    this.b = new r<Group>(this);
    b.e = context.a;
    b.c = context.b;
    b.f = context.d;
    b.g = context.e;
  }

  /**
   * Holds column keys for each Group property, resolved by name from a schema. f to u follow the
   * property order of the static schema, and e comes from the object schema itself.
   */
  public static final class a_2 extends j.c.s1.c_2 {
    public long e; // value passed to OsObjectBuilder alongside the table
    public long f; // "id"
    public long g; // "friendlyName"
    public long h; // "logoUrl"
    public long i; // "account"
    public long j; // "headerColor"
    public long k; // "textColor"
    public long l; // "activityEnabled"
    public long m; // "filesEnabled"
    public long n; // "notesEnabled"
    public long o; // "discussionsEnabled"
    public long p; // "eventsEnabled"
    public long q; // "tasksEnabled"
    public long r; // "chatEnabled"
    public long s; // "dashboardsEnabled"
    public long t; // "crisisEnabled"
    public long u; // "members"

    public a_2(OsSchemaInfo schemaInfo) {
      super(16, true);
      // Each a(...) call looks up one property by name in the Group object schema and stores the
      // key it returns.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Group");
      this.f = a("id", "id", objectSchemaInfo);
      this.g = a("friendlyName", "friendlyName", objectSchemaInfo);
      this.h = a("logoUrl", "logoUrl", objectSchemaInfo);
      this.i = a("account", "account", objectSchemaInfo);
      this.j = a("headerColor", "headerColor", objectSchemaInfo);
      this.k = a("textColor", "textColor", objectSchemaInfo);
      this.l = a("activityEnabled", "activityEnabled", objectSchemaInfo);
      this.m = a("filesEnabled", "filesEnabled", objectSchemaInfo);
      this.n = a("notesEnabled", "notesEnabled", objectSchemaInfo);
      this.o = a("discussionsEnabled", "discussionsEnabled", objectSchemaInfo);
      this.p = a("eventsEnabled", "eventsEnabled", objectSchemaInfo);
      this.q = a("tasksEnabled", "tasksEnabled", objectSchemaInfo);
      this.r = a("chatEnabled", "chatEnabled", objectSchemaInfo);
      this.s = a("dashboardsEnabled", "dashboardsEnabled", objectSchemaInfo);
      this.t = a("crisisEnabled", "crisisEnabled", objectSchemaInfo);
      this.u = a("members", "members", objectSchemaInfo);
      this.e = objectSchemaInfo.a();
    }

    /**
     * Copies every key from src to dst, e included. Both must be a_2 instances, or the casts throw
     * ClassCastException.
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
      dstInfo.r = srcInfo.r;
      dstInfo.s = srcInfo.s;
      dstInfo.t = srcInfo.t;
      dstInfo.u = srcInfo.u;
      dstInfo.e = srcInfo.e;
    }
  }
}

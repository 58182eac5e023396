// Stands in for Realm (io.realm.BaseRealm, under the name the app.model.realm proxies use): one
// thread's open instance of a Realm file. Each field has a second, shortened name (configuration =
// f_4, threadId = e, sharedRealm = h, schema = m) that other proxies use; both hold the same value.
package app.model.realm;

import io.realm.RealmConfiguration;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Proxies;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    /**
     * What a proxy being built binds to: realm, row, column info and flags, under the names each
     * kind of proxy reads (realm = a, row = b, columnInfo = c, acceptDefaultValue = d,
     * excludeFields = excludedFields = e).
     */
    public static class RealmObjectContext {
        public j.c.a_2 realm;
        public j.c.a_2 a;
        public UncheckedRow row;
        public UncheckedRow b;
        public j.c.s1.c_2 columnInfo;
        public j.c.s1.c_2 c;
        public boolean acceptDefaultValue;
        public boolean d;
        public List<String> excludeFields;
        public List<String> excludedFields;
        public List<String> e;

        public void set(j.c.a_2 realm, UncheckedRow row, j.c.s1.c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = this.a = realm;
            this.row = this.b = row;
            this.columnInfo = this.c = columnInfo;
            this.acceptDefaultValue = this.d = acceptDefaultValue;
            this.excludeFields = this.excludedFields = this.e = excludeFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }
    }

    public static class RealmThreadContext extends RealmObjectContext {
        public void a() {
            clear();
        }
    }

    /** One context per thread, under the three names the proxies read it by. */
    @SuppressWarnings("rawtypes")
    private static final ThreadLocal CONTEXT = ThreadLocal.withInitial(j.c.a_2.c_2::new);
    @SuppressWarnings("unchecked")
    public static final ThreadLocal<RealmObjectContext> objectContext = CONTEXT;
    @SuppressWarnings("unchecked")
    public static final ThreadLocal<RealmThreadContext> threadContext = CONTEXT;

    public final RealmConfiguration configuration;
    public final RealmConfiguration f_4;
    public final long threadId;
    public final long e;
    public final OsSharedRealm sharedRealm;
    public final OsSharedRealm h;
    public RealmSchema schema;
    public RealmSchema m;
    private boolean closed;

    protected BaseRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        this.configuration = this.f_4 = configuration;
        this.threadId = this.e = Thread.currentThread().getId();
        this.sharedRealm = this.h = sharedRealm;
    }

    protected void setSchema(RealmSchema schema) {
        this.schema = this.m = schema;
    }

    /** Throws unless this instance is open and used on the thread that opened it. */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public void a() {
        checkIfValid();
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public RealmSchema b() {
        return getSchema();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        checkIfValid();
        if (sharedRealm.isInTransaction()) {
            sharedRealm.cancelTransaction();
        }
        closed = true;
    }

    public void beginTransaction() {
        checkIfValid();
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        sharedRealm.commitTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        sharedRealm.cancelTransaction();
    }

    public boolean isInTransaction() {
        return sharedRealm.isInTransaction();
    }

    /** The managed object of the given class over the row with this key. */
    public <E> E get(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = schema.getTable(clazz);
        return Proxies.newInstance((j.c.a_2) this, clazz, table.getUncheckedRow(rowKey), acceptDefaultValue, excludeFields);
    }

    public <E> E a(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        return get(clazz, rowKey, acceptDefaultValue, excludeFields);
    }
}

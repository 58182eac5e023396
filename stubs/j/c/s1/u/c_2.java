// Stands in for Realm (io.realm.internal.fields.FieldDescriptor, shortened to j.c.s1.u.c_2): a
// field resolved to its column keys (b) and table handles (c).
package j.c.s1.u;

public class c_2 {
    private final long[] columns;
    private final long[] tables;

    public c_2(long[] columns, long[] tables) {
        this.columns = columns;
        this.tables = tables;
    }

    public long[] b() {
        return columns;
    }

    public long[] c() {
        return tables;
    }
}

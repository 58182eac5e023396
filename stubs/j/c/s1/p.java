// Stands in for Realm (io.realm.internal.Row, under its shortened name j.c.s1.p).
package j.c.s1;

public interface p extends app.model.realm.internal.NativeObjectRow {
}

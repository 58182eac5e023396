// Stands in for Realm's generated proxy interface of Account (shortened to j.c.j0): the accessors
// app.model.realm.ThemedItemFields declares.
package j.c;

public interface j0 extends app.model.realm.ThemedItemFields {
}

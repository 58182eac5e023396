// Stands in for Realm's generated proxy interface of ActivityEntry (shortened to j.c.l0): the
// accessors app.model.realm.MessageRealmFields declares.
package j.c;

public interface l0 extends app.model.realm.MessageRealmFields {
}

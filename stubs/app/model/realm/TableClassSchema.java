// Stands in for Realm (io.realm.ImmutableRealmObjectSchema): a class of an open realm's schema,
// read-only.
package app.model.realm;

public class TableClassSchema extends RealmClassSchema {

    public final j.c.s1.c_2 columnInfo;

    public TableClassSchema(BaseRealm realm, io.realm.RealmSchema schema, io.realm.internal.Table table, j.c.s1.c_2 columnInfo) {
        super(realm, schema, table);
        this.columnInfo = columnInfo;
    }
}

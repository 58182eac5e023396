// Stands in for Realm (io.realm.SchemaConnector, under its shortened name app.model.realm.f0): the
// schema a sort resolves its fields in.
package app.model.realm;

public class f0 {
    public final j.c.e0 schema;

    public f0(j.c.e0 schema) {
        this.schema = schema;
    }
}

// Stands in for Realm (io.realm.RealmObjectSchema, shortened to j.c.c0): one class of a schema and
// its table (c). Its changes (addField, addRealmObjectField, setRequired, transform) work on a
// mutable schema only, as in a migration.
package j.c;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.Arrays;

public abstract class c0 {

    /** A function applied to every object of a class (RealmObjectSchema.Function). */
    public interface b_2 {
        void a(app.model.realm.f_2 object);
    }

    public final app.model.realm.BaseRealm realm;
    public final io.realm.RealmSchema schema;
    public final Table c;

    protected c0(app.model.realm.BaseRealm realm, io.realm.RealmSchema schema, Table table) {
        this.realm = realm;
        this.schema = schema;
        this.c = table;
    }

    public String getClassName() {
        return c.getClassName();
    }

    protected void checkMutable() {
        throw new UnsupportedOperationException("This 'RealmObjectSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }

    /** Resolves a field to its column; it must have one of the given types. */
    public j.c.s1.u.c_2 a(String fieldName, RealmFieldType... allowedTypes) {
        long column = c.getColumnIndex(fieldName);
        if (column == Table.NO_MATCH) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + getClassName() + "'.");
        }
        RealmFieldType type = c.getColumnType(column);
        if (allowedTypes.length > 0 && !Arrays.asList(allowedTypes).contains(type)) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' in class '" + getClassName() + "' is of invalid type '" + type + "'.");
        }
        return new j.c.s1.u.c_2(new long[]{column}, new long[]{c.e});
    }

    /** addField: String, Integer and Boolean fields are nullable unless REQUIRED. */
    public c0 a(String fieldName, Class<?> fieldType, g_2... attributes) {
        checkMutable();
        RealmFieldType type = RealmFieldType.of(fieldType);
        java.util.List<g_2> flags = Arrays.asList(attributes);
        boolean nullable = !fieldType.isPrimitive() && !flags.contains(g_2.REQUIRED);
        long column = c.addColumn(type, fieldName, nullable);
        if (flags.contains(g_2.PRIMARY_KEY)) {
            c.setPrimaryKey(column);
        } else if (flags.contains(g_2.INDEXED)) {
            c.setIndexed(column);
        }
        return this;
    }

    /** addRealmObjectField: a link to the other class. */
    public c0 a(String fieldName, c0 target) {
        checkMutable();
        c.addColumnLink(fieldName, target.getClassName());
        return this;
    }

    /** setRequired: a field made required turns its nulls into the type's default. */
    public c0 a(String fieldName, boolean required) {
        checkMutable();
        long column = c.getColumnIndex(fieldName);
        if (column == Table.NO_MATCH) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + getClassName() + "': " + fieldName);
        }
        c.setNullable(column, !required);
        return this;
    }

    /** transform: calls the function on every object of the class. */
    public c0 a(b_2 function) {
        checkMutable();
        for (long key : c.rowKeys()) {
            function.a(new app.model.realm.f_2((e_2) realm, c.getUncheckedRow(key)));
        }
        return this;
    }
}

// Stands in for Realm (io.realm.internal.OsObjectSchemaInfo): the properties of one class, in column
// order. Built by a proxy (the schema it expects) or from a stored table (the schema it has).
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OsObjectSchemaInfo {

    public final long nativePtr;
    private final String className;
    private final List<Property> properties = new ArrayList<>();

    public OsObjectSchemaInfo(String className, Object unused) {
        this.className = className;
        this.nativePtr = NativeHandles.put(this);
    }

    /** Adds the properties behind the handles (computed properties are not supported). */
    public static void nativeAddProperties(long infoPtr, long[] persisted, long[] computed) {
        // Realm passes computed properties, such as the backlinks of LinkingObjects fields,
        // through this array; this stub throws UnsupportedOperationException when any are passed.
        if (computed.length != 0) {
            throw new UnsupportedOperationException("Computed properties are not supported");
        }
        OsObjectSchemaInfo info = NativeHandles.get(infoPtr);
        for (long property : persisted) {
            info.properties.add(NativeHandles.<Property>get(property));
            NativeHandles.free(property);
        }
    }

    /** The schema a stored table has. */
    public static OsObjectSchemaInfo of(Table table) {
        OsObjectSchemaInfo info = new OsObjectSchemaInfo(table.getClassName(), null);
        for (long column = 0; column < table.getColumnCount(); column++) {
            info.properties.add(new Property(table.getColumnName(column), table.getColumnType(column),
                    table.isPrimaryKey(column), table.isIndexed(column), !table.isColumnNullable(column),
                    table.getLinkTarget(column)));
        }
        return info;
    }

    public String getClassName() {
        return className;
    }

    public List<Property> getProperties() {
        return Collections.unmodifiableList(properties);
    }

    /** The column of the named property, or Table.NO_MATCH. */
    public long getColumnIndex(String propertyName) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).name.equals(propertyName)) {
                return i;
            }
        }
        return Table.NO_MATCH;
    }

    /** The highest column position of the class. */
    public long getMaxColumnIndex() {
        return properties.size() - 1;
    }

    public long a() {
        return getMaxColumnIndex();
    }

    /** Builds a class's schema; the counts given must match the properties added. */
    public static class b_2 {
        final OsObjectSchemaInfo info;
        private final int persistedCount;

        public b_2(String className, int persistedCount, int computedCount) {
            // Realm's builder accepts computed properties, added with addComputedLinkProperty,
            // while this stub throws on any nonzero computed count.
            if (computedCount != 0) {
                throw new UnsupportedOperationException("Computed properties are not supported");
            }
            this.info = new OsObjectSchemaInfo(className, null);
            this.persistedCount = persistedCount;
        }

        public b_2 a(String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required) {
            info.properties.add(new Property(name, type, primaryKey, indexed, required, null));
            return this;
        }

        public b_2 a(String name, RealmFieldType type, String linkedClassName) {
            // Realm also takes LIST links here (for RealmList fields); this stub takes OBJECT only
            // and throws IllegalArgumentException for any other type.
            if (type != RealmFieldType.OBJECT) {
                throw new IllegalArgumentException("Only OBJECT links are supported: " + name);
            }
            info.properties.add(new Property(name, type, false, false, false, linkedClassName));
            return this;
        }

        public OsObjectSchemaInfo a() {
            if (info.properties.size() != persistedCount) {
                throw new IllegalStateException("Schema of " + info.className + " declares " + persistedCount
                        + " properties but adds " + info.properties.size());
            }
            return info;
        }
    }

    public static final class Builder extends b_2 {
        public Builder(String className, int persistedCount, int computedCount) {
            super(className, persistedCount, computedCount);
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required) {
            a(name, type, primaryKey, indexed, required);
            return this;
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) {
            a(name, type, linkedClassName);
            return this;
        }

        public OsObjectSchemaInfo build() {
            return a();
        }
    }
}

// Stands in for Realm (io.realm.internal.Property): one persisted property of a class's schema.
package io.realm.internal;

import io.realm.RealmFieldType;

public class Property {

    private static final int NULLABLE = 64;

    public final String name;
    public final RealmFieldType type;
    public final boolean primaryKey;
    public final boolean indexed;
    public final boolean required;
    /** The linked class of an OBJECT property. */
    public final String linkTarget;

    public Property(String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required, String linkTarget) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.indexed = indexed;
        this.required = required;
        this.linkTarget = linkTarget;
    }

    /** The type code of a property: its type, marked nullable unless required. */
    public static int a(RealmFieldType type, boolean required) {
        return type.ordinal() | (required ? 0 : NULLABLE);
    }

    /** A property from its type code; returns its handle. */
    public static long nativeCreatePersistedProperty(String name, int typeCode, boolean primaryKey, boolean indexed) {
        RealmFieldType type = RealmFieldType.values()[typeCode & ~NULLABLE];
        return NativeHandles.put(new Property(name, type, primaryKey, indexed, (typeCode & NULLABLE) == 0, null));
    }
}

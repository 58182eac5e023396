// Stands in for Realm (io.realm.RealmFieldType): the type of a stored column.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, OBJECT;

    /** The column type that holds values of a Java class (addField). */
    public static RealmFieldType of(Class<?> type) {
        if (type == String.class) {
            return STRING;
        }
        if (type == Boolean.class || type == boolean.class) {
            return BOOLEAN;
        }
        if (type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Short.class || type == short.class || type == Byte.class || type == byte.class) {
            return INTEGER;
        }
        throw new IllegalArgumentException("Realm doesn't support this field type: " + type);
    }
}

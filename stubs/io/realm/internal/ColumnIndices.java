// Stands in for Realm (io.realm.internal.ColumnIndices): the column info of every model class.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public final class ColumnIndices {

    private final Map<Class<?>, j.c.s1.c_2> byClass = new HashMap<>();
    private final Map<String, j.c.s1.c_2> byClassName = new HashMap<>();

    public void put(Class<?> modelClass, String className, j.c.s1.c_2 columnInfo) {
        byClass.put(modelClass, columnInfo);
        byClassName.put(className, columnInfo);
    }

    @SuppressWarnings("unchecked")
    public <T extends j.c.s1.c_2> T getColumnInfo(Class<?> modelClass) {
        j.c.s1.c_2 info = byClass.get(modelClass);
        // Here a class whose info was never put throws, while Realm's ColumnIndices creates that
        // info and caches it on first request.
        if (info == null) {
            throw new IllegalStateException("No column info for " + modelClass + ": it is not part of the schema.");
        }
        return (T) info;
    }

    public <T extends j.c.s1.c_2> T a(Class<?> modelClass) {
        return getColumnInfo(modelClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends j.c.s1.c_2> T getColumnInfo(String className) {
        return (T) byClassName.get(className);
    }
}

// Stands in for Realm (io.realm.internal.Util): a(T...) = toSet.
package io.realm.internal;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class Util {
    @SafeVarargs
    public static <T> Set<T> a(T... values) {
        return new LinkedHashSet<>(Arrays.asList(values));
    }
}

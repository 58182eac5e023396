// Stands in for Realm (io.realm.internal.core.DescriptorOrdering): the sort and limit of a query.
package io.realm.internal.core;

import io.realm.internal.NativeHandles;

import java.util.ArrayList;
import java.util.List;

public class DescriptorOrdering {

    /** This ordering's handle. */
    public final long e;
    /** A sort was set. */
    public boolean f;
    /** A limit was set. */
    public boolean g;

    public final List<QueryDescriptor> sorts = new ArrayList<>();
    public long limit = -1L;

    public DescriptorOrdering() {
        e = NativeHandles.put(this);
    }

    public static void nativeAppendSort(long orderingPtr, QueryDescriptor sort) {
        DescriptorOrdering ordering = NativeHandles.get(orderingPtr);
        ordering.sorts.add(sort);
    }

    public static void nativeAppendLimit(long orderingPtr, long limit) {
        DescriptorOrdering ordering = NativeHandles.get(orderingPtr);
        ordering.limit = limit;
    }
}

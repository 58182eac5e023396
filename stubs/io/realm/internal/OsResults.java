// Stands in for Realm (io.realm.internal.OsResults): the rows a query finds, sorted and limited as
// its ordering says, or another result re-sorted. Evaluated when asked, against the current data.
package io.realm.internal;

import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OsResults {

    /** What a results handle stands for: a query with its ordering, or a parent result re-sorted. */
    static final class State {
        final TableQuery.State query;
        final DescriptorOrdering ordering;
        final State parent;
        final QueryDescriptor sort;

        State(TableQuery.State query, DescriptorOrdering ordering, State parent, QueryDescriptor sort) {
            this.query = query;
            this.ordering = ordering;
            this.parent = parent;
            this.sort = sort;
        }

        List<Long> evaluate(Table table) {
            List<Long> keys;
            if (parent != null) {
                keys = parent.evaluate(table);
                sort(table, keys, sort);
                return keys;
            }
            keys = query.find();
            if (ordering != null) {
                for (QueryDescriptor descriptor : ordering.sorts) {
                    sort(table, keys, descriptor);
                }
                if (ordering.limit >= 0 && keys.size() > ordering.limit) {
                    keys = new ArrayList<>(keys.subList(0, (int) ordering.limit));
                }
            }
            return keys;
        }

        private static void sort(Table table, List<Long> keys, QueryDescriptor descriptor) {
            Collections.sort(keys, (left, right) -> descriptor.compare(table, left, right));
        }
    }

    public final long e;
    public final OsSharedRealm f_4;
    public final Table h;

    public OsResults(OsSharedRealm sharedRealm, Table table, long nativePtr) {
        this.e = nativePtr;
        this.f_4 = sharedRealm;
        this.h = table;
    }

    /** The results of a query (Realm's createFromQuery). */
    public static OsResults a(OsSharedRealm sharedRealm, TableQuery query, DescriptorOrdering ordering) {
        State state = new State(query.state(), ordering, null, null);
        return new OsResults(sharedRealm, query.e, NativeHandles.put(state));
    }

    /** A new results handle: the rows of the given results, sorted again. */
    public static long nativeSort(long resultsPtr, QueryDescriptor sort) {
        State parent = NativeHandles.get(resultsPtr);
        return NativeHandles.put(new State(null, null, parent, sort));
    }

    /** The keys of the rows found now. */
    public List<Long> keys() {
        State state = NativeHandles.get(e);
        return state.evaluate(h);
    }
}

// Stands in for Realm (io.realm.internal.SubscriptionAwareOsResults, shortened to j.c.s1.r). Query
// subscriptions belong to Realm's sync, which this stand-in has not: the results are the query's.
package j.c.s1;

import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

public class r {
    public static OsResults a(OsSharedRealm sharedRealm, TableQuery query, DescriptorOrdering ordering, j.c.s1.w.a_2 subscription) {
        return OsResults.a(sharedRealm, query, ordering);
    }
}

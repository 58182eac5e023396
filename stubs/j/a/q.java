// Stands in for ReactiveCache2's ReactiveCache, under the short names the app calls: keyed caching
// of Single results, kept in memory.
package j.a;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/** a() builds a Provider (one value per key), b() a ProviderGroup (values per key and group key). */
public class q {
    public final Store cache = new Store();
    final boolean useStoredWhenLoaderFails;

    /** useStoredWhenLoaderFails: when a replace's loader fails, a stored value is emitted instead. */
    public q(boolean useStoredWhenLoaderFails) {
        this.useStoredWhenLoaderFails = useStoredWhenLoaderFails;
    }

    public j_2.a_2 a() {
        return new j_2.a_2(this);
    }

    public p b() {
        return new p(this, null);
    }

    /** The stored values: provider key -> group key (null for a Provider) -> value. */
    public static final class Store {
        private final Map<String, Map<Object, Object>> entries = new HashMap<>();

        synchronized Object get(String key, Object groupKey) {
            Map<Object, Object> group = entries.get(key);
            return group == null ? null : group.get(groupKey);
        }

        synchronized void put(String key, Object groupKey, Object value) {
            entries.computeIfAbsent(key, k -> new HashMap<>()).put(groupKey, value);
        }

        synchronized void evict(String key) {
            entries.remove(key);
        }

        /** Drops every stored value; completes without items. */
        public Observable<Object> evictAll() {
            return Observable.fromCallable(() -> {
                synchronized (this) {
                    entries.clear();
                }
                return Boolean.TRUE;
            }).ignoreElements().toObservable();
        }
    }
}

// Stands in for ReactiveCache2's ProviderGroup (and its builder), under the short names the app calls.
package j.a;

import io.reactivex.Completable;
import io.reactivex.Single;

/** Cached values under key b, one per group key. */
public class p {
    final q cache;
    final String b;

    p(q cache, String key) {
        this.cache = cache;
        this.b = key;
    }

    /** The group stored under key. */
    public p a(String key) {
        return new p(cache, key);
    }

    /** Drops every value of this group. */
    public Completable a() {
        return Completable.fromAction(() -> cache.cache.evict(b));
    }

    <T> Single<T> readWithLoader(Object groupKey, Single<T> loader) {
        return Caching.readWithLoader(cache, b, groupKey, loader);
    }

    <T> Single<T> replace(Object groupKey, Single<T> loader) {
        return Caching.replace(cache, b, groupKey, loader);
    }
}

// Stands in for ReactiveCache2's Provider and Provider.ProviderBuilder, under the short names the app calls.
package j.a;

import io.reactivex.Single;

/** One cached value under key b. */
public class j_2<T> {
    final q cache;
    public final String b;

    j_2(q cache, String key) {
        this.cache = cache;
        this.b = key;
    }

    /** The stored value, else the loader's value, which is then stored. */
    Single<T> readWithLoader(Single<T> loader) {
        return Caching.readWithLoader(cache, b, null, loader);
    }

    /** The loader's value, which replaces the stored one. */
    Single<T> replace(Single<T> loader) {
        return Caching.replace(cache, b, null, loader);
    }

    /**
     * Builds a Provider. c says whether its value may be dropped to free room; this store keeps
     * everything until evicted, so c changes nothing here.
     */
    public static class a_2 {
        private final q cache;
        public boolean c = true;

        a_2(q cache) {
            this.cache = cache;
        }

        public <T> j_2<T> a(String key) {
            return new j_2<>(cache, key);
        }
    }
}

// Part of the ReactiveCache2 stand-in: the read-with-loader and replace rules its transformers share.
package j.a;

import io.reactivex.Single;

final class Caching {
    private Caching() {
    }

    @SuppressWarnings("unchecked")
    static <T> Single<T> readWithLoader(q cache, String key, Object groupKey, Single<T> loader) {
        return Single.defer(() -> {
            Object stored = cache.cache.get(key, groupKey);
            return stored != null ? Single.just((T) stored) : replace(cache, key, groupKey, loader);
        });
    }

    @SuppressWarnings("unchecked")
    static <T> Single<T> replace(q cache, String key, Object groupKey, Single<T> loader) {
        return loader.doOnSuccess(value -> cache.cache.put(key, groupKey, value))
                .onErrorResumeNext(error -> {
                    Object stored = cache.useStoredWhenLoaderFails ? cache.cache.get(key, groupKey) : null;
                    return stored != null ? Single.just((T) stored) : Single.error(error);
                });
    }
}

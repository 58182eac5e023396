package app.cache.factory;

/**
 * The serialiser handed to the cache with its settings. The in-memory cache keeps values as they
 * are, so it needs nothing from it.
 */
public class CacheFactory {
}

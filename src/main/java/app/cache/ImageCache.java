package app.cache;

import app.cache.factory.CacheFactory;

import java.io.File;

import j.a.q;

/**
 * The app-wide ReactiveCache, built from the settings in a Builder. enabled lets a failed refresh
 * fall back to the stored value.
 */
public class ImageCache extends q {

    public ImageCache(Builder builder, Object unused) {
        super(builder.enabled);
    }

    /**
     * Settings filled in by the application: capacity in MB, the directory and the serialiser. The
     * stand-in cache keeps values in memory, so only enabled is read.
     */
    public static class Builder {
        public int capacity;
        public boolean enabled;
        public File cacheDirectory;
        public CacheFactory factory;
    }
}

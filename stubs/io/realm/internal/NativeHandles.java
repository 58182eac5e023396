// Stands in for Realm's native pointers: every "pointer" the Realm code passes around is a handle
// into this table.
package io.realm.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeHandles {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();

    private NativeHandles() {
    }

    public static long put(Object object) {
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle) {
        Object object = HANDLES.get(handle);
        if (object == null) {
            throw new IllegalStateException("Invalid native handle: " + handle);
        }
        return (T) object;
    }

    public static void free(long handle) {
        HANDLES.remove(handle);
    }
}

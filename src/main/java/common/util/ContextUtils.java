package common.util;

import b.w.u;

/**
 * File list helpers; the same as the ones in b.w.u.
 */
public final class ContextUtils {

    public static String formatFileSize(long bytes) {
        return u.a(bytes);
    }

    public static int getResourceIdFromExtension(String contentType) {
        return u.d(contentType);
    }

    public static java.util.Set<Integer> toIntegerSet(String ids) {
        return u.f(ids);
    }
}

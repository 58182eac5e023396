package app.main.core.util;

import android.app.Activity;
import android.net.Uri;

import app.notify.LinkOpener;

/**
 * Opens a link from an activity, as app.notify.LinkOpener does.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * @return false when nothing can open the link.
     */
    public static boolean openUri(Activity activity, Uri uri) {
        return LinkOpener.open(activity, uri);
    }
}

/*
 * A static-only wrapper that passes the context and link to LinkOpener.open and returns its result
 * unchanged.
 */
package app.core.common.util;

import android.content.Context;
import android.net.Uri;

import app.notify.LinkOpener;

/**
 * Opens a link, as app.notify.LinkOpener does.
 */
public final class UrlHandler {

    private UrlHandler() {
    }

    public static boolean open(Context context, Uri uri) {
        return LinkOpener.open(context, uri);
    }
}

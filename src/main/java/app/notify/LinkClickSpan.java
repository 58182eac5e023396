/*
 * Clickable text span that, when tapped, parses its URLSpan's URL into a Uri and hands it to
 * LinkOpener together with the tapped view's context.
 */
package app.notify;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class LinkClickSpan extends ClickableSpan {

    public final URLSpan urlSpan;

    public LinkClickSpan(@NonNull URLSpan urlSpan) {
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(@NonNull View widget) {
        LinkOpener.open(widget.getContext(), Uri.parse(urlSpan.getURL()));
    }
}

// Stand-in for socialview (hendraanggrian, not on Maven Central): a text view whose "@name"
// mentions are found (and coloured) by its SocialViewImpl.
package com.hendraanggrian.appcompat.widget;

import java.util.List;

public interface SocialView {
    /** The mentioned names in the current text, without '@'. */
    List<String> getMentions();
}

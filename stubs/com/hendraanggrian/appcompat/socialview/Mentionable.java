// Stand-in for socialview (hendraanggrian, not on Maven Central): an item that can be suggested
// after '@' in a SocialAutoCompleteTextView.
package com.hendraanggrian.appcompat.socialview;

public interface Mentionable {
    String getUsername();

    CharSequence getDisplayname();

    /** A URL string, a drawable resource id (Integer) or null. */
    Object getAvatar();
}

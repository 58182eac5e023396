// Stand-in for socialview (hendraanggrian, not on Maven Central): a plain mention suggestion.
package com.hendraanggrian.appcompat.socialview;

public class Mention implements Mentionable {

    private final String username;
    private final CharSequence displayname;
    private final Object avatar;

    public Mention(String username, CharSequence displayname, Object avatar) {
        this.username = username;
        this.displayname = displayname;
        this.avatar = avatar;
    }

    @Override public String getUsername() {
        return username;
    }

    @Override public CharSequence getDisplayname() {
        return displayname;
    }

    @Override public Object getAvatar() {
        return avatar;
    }

    @Override public String toString() {
        return username;
    }
}

/*
 * Declares five realmGet$ accessors returning a User, a long, two ints and a String.
 */
package app.model.realm;

import com.dalvivel.android.model.User;

public interface ReplyRealmInterface {

    User realmGet$author();

    long realmGet$dateCreated();

    int realmGet$discussionId();

    int realmGet$id();

    String realmGet$reply();
}

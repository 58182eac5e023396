/*
 * Builds and reads the argument Bundle of a GroupNotesFragment in the same way as DiscussionsArgs.
 * The group goes in through a shared GroupBundler alongside a boolean marker key, and
 * injectArguments copies it into mGroup.
 */
package app.notes;

import android.os.Bundle;

import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

public final class GroupNotesArgs {

    public static final GroupBundler BUNDLER = new GroupBundler();
    public final Bundle args = new Bundle();

    public GroupNotesArgs(Group group) {
        args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);
        BUNDLER.put("group", group, args);
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments or the marker key is absent,
     * so a normal return always follows an assignment to mGroup.
     */
    public static final void injectArguments(GroupNotesFragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            if(bundle.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) {
                fragment.mGroup = (com.dalvivel.android.model.Group) BUNDLER.get("group", bundle);
            } else {
                throw new IllegalStateException("required argument group is not set");
            }
        } else {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
    }
}

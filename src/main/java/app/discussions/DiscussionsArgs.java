/*
 * Builds and reads the argument Bundle of a DiscussionsFragment. The constructor stores the group
 * through the shared GroupBundler under "group" and sets a boolean marker key. injectArguments
 * later checks for that marker before reading the group back into the fragment's mGroup.
 */
package app.discussions;

import android.os.Bundle;

import com.dalvivel.android.component.discussions.DiscussionsFragment;
import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

public final class DiscussionsArgs {

    public static final GroupBundler BUNDLER = new GroupBundler();
    public final Bundle args = new Bundle();

    public DiscussionsArgs(Group group) {
        args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);
        BUNDLER.put("group", group, args);
    }

    public static final void injectArguments(DiscussionsFragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // Whether the group is read depends on the marker key being present, not on the
            // "group" entry, and the marker's boolean value is never examined. A missing Bundle or
            // a missing marker throws IllegalStateException.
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

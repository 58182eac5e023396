/*
 * Packs a Group into a fragment argument Bundle and reads it back into NotesFragment.mGroup. The
 * constructor writes a marker flag and the group, which GroupBundler stores under the key group;
 * injectArguments requires the fragment's arguments to contain that marker and throws
 * IllegalStateException otherwise, so the Bundle must come from this constructor and be set on the
 * fragment before injection.
 */
package app.notes.view;

import android.os.Bundle;

import com.dalvivel.android.component.notes.NotesFragment;
import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

public final class NotesFragmentArgs {
    public final Bundle args = new Bundle();

    public static final GroupBundler bundleConverter =
            new GroupBundler();

    public NotesFragmentArgs(Group group) {
        args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);
        bundleConverter.put("group", group, args);
    }

    public static final void injectArguments(NotesFragment target) {
        Bundle extras = target.getArguments();
        if (extras == null) {
            throw new IllegalStateException(
                    "No arguments set. Have you setup this Fragment with the corresponding " +
                            "FragmentArgs Builder? ");
        }
        if (!extras.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) {
            throw new IllegalStateException("required argument group is not set");
        }
        target.mGroup = (Group) bundleConverter.get("group", extras);
    }
}

/*
 * Carries a FilesFragment's arguments through a Bundle. The constructor stores the required group
 * with the shared GroupBundler and also sets a marker flag. injectArguments later reads that
 * bundle back into the fragment's fields. The marker is what proves the group was set, so
 * injectArguments fails on any fragment whose arguments did not come from this builder.
 */
package app.files.upload;

import android.os.Bundle;

import com.dalvivel.android.component.files.FilesFragment;
import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

public final class FilesFragmentBuilder {
    public final Bundle bundle = new Bundle();

    public static final void injectArguments(final FilesFragment fragment) {
        Bundle arguments = fragment.getArguments();

        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Have " +
                    "you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }

        // Both flags are optional; when a key is absent, the fragment's field keeps the value it
        // already had.
        if (arguments.containsKey("disableActions")) {
            fragment.mDisableActions = arguments.getBoolean("disableActions");
        }
        if (arguments.containsKey("rootOffset")) {
            fragment.mRootOffset = arguments.getBoolean("rootOffset");
        }

        // The marker is checked before reading, so a missing group fails with a clear message
        // instead of a null group.
        if (!arguments.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) {
            throw new IllegalStateException("required argument group is not set");
        }

        fragment.mGroup = (Group) bundler.get("group", arguments);
    }

    public FilesFragmentBuilder(final Group group) {
        bundle.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);
        bundler.put("group", group, bundle);
    }

    public static final GroupBundler bundler;

    static {

        GroupBundler groupBundler = new GroupBundler();
        bundler = groupBundler;
    }
}

/*
 * Packs a Group into fragment arguments and restores it into a CrisisListFragment. The constructor
 * writes a marker flag and the group, via GroupBundler, into mArguments. inject must run on a
 * fragment whose arguments hold that bundle; it checks both and assigns mGroup.
 */
package app.crisis;

import android.os.Bundle;

import com.dalvivel.android.component.crisis.CrisisListFragment;
import com.dalvivel.android.model.Group;

public final class CrisisListArgs {

    public final Bundle mArguments = new Bundle();

    public static final app.bundle.args.GroupBundler groupBundler = new app.bundle.args.GroupBundler();

    public CrisisListArgs(Group group) {
        // inject treats the group as missing unless this marker key is present, whatever
        // GroupBundler stores under "group".
        mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);
        groupBundler.put("group", group, mArguments);
    }

    public static final void inject(CrisisListFragment fragment) {
        Bundle args = fragment.getArguments();
        // Missing arguments or a missing marker raise IllegalStateException instead of leaving
        // mGroup unset.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment " + "with the corresponding FragmentArgs Builder? ");
        }
        if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) {
            throw new IllegalStateException("required argument group is not set");
        }
        fragment.mGroup = groupBundler.get("group", args);
    }
}

/*
 * Packs a Crisis into fragment arguments and restores it into a CrisisDashboardFragment. The
 * constructor writes a marker flag and the crisis, via CrisisBundler, into mArguments. inject must
 * run on a fragment whose arguments hold that bundle; it checks both and assigns the fragment's
 * crisis field.
 */
package app.crisis.dashboard;

import android.os.Bundle;

import com.dalvivel.android.component.crisis.dashboard.CrisisDashboardFragment;
import com.dalvivel.android.model.Crisis;

public final class CrisisDashboardArgs {

    public final Bundle mArguments = new Bundle();

    public static final app.bundle.args.CrisisBundler crisisBundler = new app.bundle.args.CrisisBundler();

    public CrisisDashboardArgs(Crisis crisis) {
        // inject treats the crisis as missing unless this marker key is present, whatever
        // CrisisBundler stores under "crisis".
        mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.crisis", true);
        crisisBundler.put("crisis", crisis, mArguments);
    }

    public static final void inject(CrisisDashboardFragment fragment) {
        Bundle args = fragment.getArguments();
        // Missing arguments or a missing marker raise IllegalStateException instead of leaving
        // crisis unset.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment " + "with the corresponding FragmentArgs Builder? ");
        }
        if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.crisis")) {
            throw new IllegalStateException("required argument crisis is not set");
        }
        fragment.crisis = crisisBundler.get("crisis", args);
    }
}

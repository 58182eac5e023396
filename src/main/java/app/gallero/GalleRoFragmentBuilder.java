package app.gallero;

import android.os.Bundle;

import com.dalvivel.android.component.gallero.GalleRoFragment;
import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

/**
 * The builder to create the arguments of fragment {@link GalleRoFragment}
 * or to inject arguments to an existing fragment by calling
 * {@link #injectArguments(GalleRoFragment)}
 *
 */
public final class GalleRoFragmentBuilder {

	public final Bundle mArguments;
	public static final GroupBundler bundler = new GroupBundler();

	public GalleRoFragmentBuilder(Group group) {
		mArguments = new Bundle();
		// The presence flag is set even when group is null; injectArguments tests this key, not
		// the group entry.
		mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand" + ".group"/*argument name*/, true);
		bundler.put("group"/*argument name*/, group, mArguments);
	}

	/**
	 * Will inject the arguments set by this builder to the supplied fragment
	 *
	 * @param fragment The fragment the arguments of this builder should be injected into
	 */
	public static final void injectArguments(GalleRoFragment fragment) {
		// Fails fast when the fragment has no arguments or lacks the group flag, before reading
		// the group.
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you setup this Fragment "
					+ "with the corresponding FragmentArgs Builder? ");
		}

		if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand" + ".group"/*argument name*/)) {
			throw new IllegalStateException("required argument group is not set");
		}
		// Reads with the same bundler and argument name the builder used.
		fragment.mGroup =  (Group) bundler.get("group"/*argument name*/, args); 

	}

}

/*
 * The constructor stores the group through GroupBundler and sets a boolean marker key. injectArgs
 * needs both the argument bundle and that marker before it reads the group into mGroup, and throws
 * IllegalStateException otherwise.
 */
package app.tasks;

import android.os.Bundle;

import com.dalvivel.android.component.tasks.TasksFragment;
import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

/**
 * Builds the arguments of a {@link TasksFragment} and injects them back into it.
 */
public final class GroupTasksArgs {
	public final Bundle args;

	public GroupTasksArgs(Group group) {
		args = new Bundle();
		args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);
		bundler.put("group", group, args);
	}

	/**
	 * A single static bundler writes the group in the constructor and reads it back in injectArgs.
	 */
	public static final GroupBundler bundler = new GroupBundler();

	public static final void injectArgs(TasksFragment fragmentBase) {
		Bundle args = fragmentBase.getArguments();

		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
		}

		// Only the presence of the marker key is checked, not its value.
		if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) {
			throw new IllegalStateException("required argument group is not set");
		}

		fragmentBase.mGroup = (Group) bundler.get("group", args);

	}
}

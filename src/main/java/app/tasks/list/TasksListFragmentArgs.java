/*
 * Packs a Group and a TaskCategory into a fragment argument Bundle, and reads them back into
 * TasksListFragment.
 */
package app.tasks.list;

import android.os.Bundle;

import com.dalvivel.android.component.tasks.list.TasksListFragment;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.TaskCategory;

import app.bundle.args.GroupBundler;
import app.bundle.args.TaskCategoryBundler;

public final class TasksListFragmentArgs {
  public static final TaskCategoryBundler taskCategoryBundler = new TaskCategoryBundler();

  public static final GroupBundler groupBundler = new GroupBundler();

  public final Bundle arguments = new Bundle();

  public TasksListFragmentArgs(Group group,TaskCategory taskCategory) {
    // For each value, a marker boolean is stored next to it; injectArguments checks for these
    // markers rather than for the values.
    arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true); groupBundler.put("group", group,arguments); arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.taskCategory", true); taskCategoryBundler.put("taskCategory", taskCategory,arguments);
  }


  /**
   * Fails fast with IllegalStateException if the bundle is missing or lacks either marker.
   * taskCategory is checked first, so with both missing the error names taskCategory.
   */
  public static final void injectArguments(TasksListFragment fragment) {
    Bundle bundle = fragment.getArguments();
    if (bundle == null) {
      throw new java.lang.IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (bundle.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.taskCategory")) {
      fragment.taskCategory = taskCategoryBundler.get("taskCategory", bundle);
    } else {
      throw new java.lang.IllegalStateException("required argument taskCategory is not set");
    }
    if (bundle.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) {
      fragment.group = groupBundler.get("group", bundle);
    } else {
      throw new java.lang.IllegalStateException("required argument group is not set");
    }
  }
}

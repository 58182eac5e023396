/*
 * Copies a fragment's arguments into EditTaskFragment fields: hideSaveButton, and task and group
 * when their marker booleans are set.
 */
package app.tasks.edit;

import android.os.Bundle;

import com.dalvivel.android.component.tasks.edit.EditTaskFragment;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;

import app.bundle.args.GroupBundler;
import app.bundle.args.TaskBundler;

public final class EditTaskFragmentInjector {
  public static final GroupBundler groupBundler = new GroupBundler();

  public static final TaskBundler taskBundler = new TaskBundler();

  public final Bundle arguments = new Bundle();

  public static final void injectArguments(EditTaskFragment fragment) {
    Bundle bundle = fragment.getArguments();
    // hideSaveButton is set only when the key is present, so an absent key leaves the fragment's
    // own default in place.
    if(bundle != null && bundle.containsKey("hideSaveButton")){
      fragment.hideSaveButton = (boolean) bundle.getBoolean("hideSaveButton");
    }
    // The value is read only when its marker boolean is true, so a missing or false marker leaves
    // mTask as it was; the same holds for mGroup below.
    if (bundle.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.task")) {
      fragment.mTask = taskBundler.get("task", bundle);
    }
    if (bundle.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) {
      fragment.mGroup = groupBundler.get("group", bundle);
    }
  }
}

/*
 * Hosts an EditTaskFragment that creates or edits one task, and returns the saved task to the
 * caller as an activity result. onCreate takes the task, or for a new task the group, from the
 * intent extras. It builds the fragment arguments with the fragment's own save button hidden. It
 * adds a fragment only when none already sits in the container. The toolbar save item and the
 * back-press dialog both call fragment.finishWithResult, whose callback leads to
 * setResultAndFinish.
 */
package com.dalvivel.android.component.tasks.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;

import com.afollestad.materialdialogs.MaterialDialog;
import app.base.activity.ToolbarActivity;
import app.bundle.ParcelBundler;
import app.tasks.edit.EditTaskFragmentInjector;

import icepick.State;

import java.text.DateFormat;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class EditTaskActivity extends ToolbarActivity {
  private static final String EXTRA_TASK = "extra_task";
  public static final String EXTRA_GROUP = "extra_group";

  final DateFormat mDateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);

  /**
   * The result comes back to the calling fragment under REQUEST_EDIT_TASK; the task is wrapped
   * with Parceler so it can ride in the intent.
   */
  public static void startEditTask(Fragment fragment, Task task) {
    Intent intent = new Intent(fragment.getContext(), EditTaskActivity.class);
    intent.putExtra(EXTRA_TASK, Parcels.wrap(task));
    fragment.startActivityForResult(intent, EditTaskFragment.REQUEST_EDIT_TASK);
  }

  // =============
  // Members
  // =============
  @State(ParcelBundler.class)
  public Task mTask;

  @State(ParcelBundler.class)
  public Group mGroup;

  /**
   * Held so its listener can be cleared when the menu is inflated again and when the activity is
   * destroyed.
   */
  public MenuItem saveMenuItem;

  public EditTaskFragment fragment;

  // =============
  // Activity
  // =============
  @Override
  public void onBackPressed() {
    // Back never closes the screen directly. Save runs the fragment's validation, so an empty
    // title only shows a toast and the screen stays. Discard finishes with no result, and cancel
    // just dismisses the dialog.
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
    builder.content(R.string.title_dialog_save_discard);
    builder.positiveText(R.string.action_save);
    builder.negativeText(R.string.action_discard);
    builder.neutralText(android.R.string.cancel);
    builder.onPositive((dialog, which) -> {
      fragment.finishWithResult();
    });
    builder.onNegative((dialog, which) -> finish());
    builder.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    final Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // A missing EXTRA_TASK unwraps to null, which marks a new task; its group then has to come
      // from EXTRA_GROUP.
      mTask = Parcels.unwrap(extras.getParcelable(EXTRA_TASK));
      if (mTask == null) {
        mGroup = Parcels.unwrap(extras.getParcelable(EXTRA_GROUP));
      } else {
        mGroup = mTask.getGroup();
      }
    }

    super.onCreate(savedInstanceState);
    setHomeButtonEnabled(true);
    // The title follows the same rule as the fields: no task means create.
    setTitle(mTask == null ? getString(R.string.title_create_task) : getString(R.string.title_edit_task));

    EditTaskFragmentInjector builder = new EditTaskFragmentInjector();
    builder.arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.task", true);
    EditTaskFragmentInjector.taskBundler.put("task", mTask, builder.arguments);
    builder.arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);
    EditTaskFragmentInjector.groupBundler.put("group", mGroup, builder.arguments);
    // The activity offers save from its toolbar menu, so the fragment's own button is hidden.
    builder.arguments.putBoolean("hideSaveButton", true);

    // After recreation the fragment manager has already restored the old fragment with its
    // arguments, so a new one is added only when the container is empty; otherwise two editors
    // would stack.
    fragment = (EditTaskFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if (fragment == null) {
      fragment = new EditTaskFragment();
      fragment.setArguments(builder.arguments);

      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_container, fragment, null)
          .commit();
    }
    // Set on every onCreate because a restored fragment is a new instance whose plain callback
    // field starts out null.
    fragment.taskCallback = this::setResultAndFinish;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Clear the listener of a previously inflated save item
    if (saveMenuItem != null) {
      saveMenuItem.setOnMenuItemClickListener(null);
      saveMenuItem = null;
    }

    getMenuInflater().inflate(R.menu.menu_create_task, menu);
    saveMenuItem = menu.findItem(R.id.action_save);
    // Saving from the menu goes through the same validation as the back-press dialog.
    saveMenuItem.setOnMenuItemClickListener(item -> {
      fragment.finishWithResult();
      return true;
    });

    return true;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_edit_task;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    //noinspection ConstantConditions
    if (saveMenuItem != null) {
      saveMenuItem.setOnMenuItemClickListener(null);
      saveMenuItem = null;
    }
  }

  public final void setResultAndFinish(Task task) {
    Intent result = new Intent();
    result.putExtra(EditTaskFragment.RESULT_TASK_DATA, Parcels.wrap(task));

    // When this activity runs inside a parent activity, the result has to be set on the parent to
    // reach the caller.
    if (getParent() == null) {
      setResult(RESULT_OK, result);
    } else {
      getParent().setResult(RESULT_OK, result);
    }

    finish();
  }
}

/*
 * Lets the user edit a note's title and rich-text body and hands the result back to the caller
 * through setResult. start wraps the note into the launching intent with request code 1. onCreate
 * unwraps it, then fills the views from restored state or from the note. saveNote builds a fresh
 * Note from the views, keeping the original id or using 0, and finishes. Pressing back first asks
 * whether to save, discard or cancel.
 */
package com.dalvivel.android.component.notes.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import app.base.activity.ToolbarActivity;
import app.bundle.ParcelBundler;

import b.w.u;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.model.Note;
import com.dalvivel.android.widget.RichTextEditView;

import icepick.State;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class EditNoteActivity extends ToolbarActivity {

  /**
   * Result extra key read by the caller; it holds the saved note wrapped with Parcels.
   */
  public static final String RESULT_NOTE_DATA = "result_note_data";
  private static final String EXTRA_NOTE = "extra_note";

  @BindView(R.id.rich_edit)
  public RichTextEditView mRichEdit;
  @BindView(R.id.edit_title)
  public EditText mTitleEdit;

  /**
   * Note being edited; it is null when no extra was passed, and saveNote then gives the new note
   * id 0.
   */
  @State(ParcelBundler.class)
  public Note mNote;

  /**
   * Title and body are kept in fields only so they survive re-creation; onSaveInstanceState
   * refreshes them from the views first.
   */
  @State
  public String mContent;
  @State
  public String mTitle;

  public static void start(Activity activity, Note note) {
    Intent intent = new Intent(activity, EditNoteActivity.class);
    intent.putExtra(EXTRA_NOTE, Parcels.wrap(note));
    activity.startActivityForResult(intent, 1);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_edit_note;
  }

  public final void saveNote() {
    u.a(this);
    Intent data = new Intent();

    mTitle = mTitleEdit.getText()
        .toString();
    mContent = mRichEdit.getRichEditor()
        .getHtml();

    // Edit and view content both get the same HTML; for example, editing note id 7 yields a new
    // Note with id 7, the current title, and the editor HTML in both content fields.
    Note note = new Note.Builder().id(mNote != null ? mNote.getId() : 0)
        .friendlyName(mTitle)
        .editContent(mContent)
        .viewContent(mContent)
        .build();
    data.putExtra(RESULT_NOTE_DATA, Parcels.wrap(note));

    // When this screen is embedded in a parent activity, the result is set on that parent instead
    // of on this activity.
    if (getParent() == null) {
      setResult(Activity.RESULT_OK, data);
    } else {
      getParent().setResult(Activity.RESULT_OK, data);
    }

    finish();
  }

  //--------------------------------------------//
  //                Life cycle                  //
  //--------------------------------------------//

  @Override
  public void onBackPressed() {
    // Cancel leaves the screen open; only Save or Discard finish it, so back alone never closes
    // the screen without a choice.
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
    builder.content(R.string.title_dialog_save_discard);
    builder.positiveText(R.string.action_save);
    builder.negativeText(R.string.action_discard);
    builder.neutralText(android.R.string.cancel);
    builder.onPositive((dialog, which) -> {
      saveNote();
    });
    builder.onNegative((dialog, which) -> {
      finish();
    });
    builder.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The intent's note is unwrapped on every creation, including re-creation, so mNote is set
    // whenever the launcher passed one.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      mNote = Parcels.unwrap(extras.getParcelable(EXTRA_NOTE));
    }

    super.onCreate(savedInstanceState);

    setTitle(R.string.title_note);
    setHomeButtonEnabled(true);

    // After re-creation the views show the text last saved in state, not the note's original text,
    // so unsaved edits survive.
    if (savedInstanceState != null) {
      mRichEdit.getRichEditor()
          .setHtml(mContent);
      mTitleEdit.setText(mTitle);
    } else {
      if (mNote != null) {
        mRichEdit.getRichEditor()
            .setHtml(mNote.getEditContent());
        mTitleEdit.setText(mNote.getFriendlyName());
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_edit_note, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_save:
        saveNote();
        break;
    }
    // Every item is reported as handled, including items other than save.
    return true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The views are copied before super.onSaveInstanceState so that the state written during that
    // call carries the current text.
    mTitle = mTitleEdit.getText()
        .toString();
    mContent = mRichEdit.getRichEditor()
        .getHtml();

    super.onSaveInstanceState(outState);
  }
}

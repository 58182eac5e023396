/*
 * Connects a RichTextEditView to its inflated layout by assigning its RichEditor field and giving
 * each toolbar button a click listener that calls the matching editor command. The constructor
 * does every lookup and listener setup at once. unbind reverses this by clearing the target's
 * editor field and each listener and view reference. The target field doubles as the bound flag,
 * so unbind can run only once.
 */
package com.dalvivel.android.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import jp.wasabeef.richeditor.RichEditor;

import uk.nihe.mobile.R;

public class RichTextEditView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a second call.
   */
  public RichTextEditView target;

  /**
   * Each button view is kept so unbind can later remove its listener.
   */
  public View undoView;

  public View redoView;

  public View boldView;

  public View italicView;

  public View strikethroughView;

  public View underlineView;

  public View alignLeftView;

  public View alignCenterView;

  public View alignRightView;

  public View insertBulletsView;

  public View insertNumbersView;

  public RichTextEditView_ViewBinding(final RichTextEditView target, View source) {
    this.target = target;

    View view;
    // The listeners below read target.mRichEditor at click time rather than capturing it, so they
    // act on whatever the field holds when clicked.
    target.mRichEditor = (RichEditor) source.findViewById(R.id.rich_editor);
    // The one local view is reused for each lookup; if an id were absent, setOnClickListener on
    // the null result would throw NullPointerException.
    view = source.findViewById(R.id.action_undo);
    undoView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs on the main
    // thread, so a quick double tap issues the command once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.undo();
      }
    });
    view = source.findViewById(R.id.action_redo);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.redo();
      }
    });
    view = source.findViewById(R.id.action_bold);
    boldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setBold();
      }
    });
    view = source.findViewById(R.id.action_italic);
    italicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setItalic();
      }
    });
    view = source.findViewById(R.id.action_strikethrough);
    strikethroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setStrikeThrough();
      }
    });
    view = source.findViewById(R.id.action_underline);
    underlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setUnderline();
      }
    });
    view = source.findViewById(R.id.action_align_left);
    alignLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setAlignLeft();
      }
    });
    view = source.findViewById(R.id.action_align_center);
    alignCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setAlignCenter();
      }
    });
    view = source.findViewById(R.id.action_align_right);
    alignRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setAlignRight();
      }
    });
    view = source.findViewById(R.id.action_insert_bullets);
    insertBulletsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setBullets();
      }
    });
    view = source.findViewById(R.id.action_insert_numbers);
    insertNumbersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mRichEditor.setNumbers();
      }
    });
  }

  /**
   * Copies target to a local before checking it, and a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    RichTextEditView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding released even if a later line throws.
    this.target = null;

    // After this the view's getRichEditor returns null and setPlaceholder would throw
    // NullPointerException.
    target.mRichEditor = null;

    // Removing each listener drops the anonymous class's reference to target, and nulling the
    // field leaves this binding holding no views.
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    boldView.setOnClickListener(null);
    boldView = null;
    italicView.setOnClickListener(null);
    italicView = null;
    strikethroughView.setOnClickListener(null);
    strikethroughView = null;
    underlineView.setOnClickListener(null);
    underlineView = null;
    alignLeftView.setOnClickListener(null);
    alignLeftView = null;
    alignCenterView.setOnClickListener(null);
    alignCenterView = null;
    alignRightView.setOnClickListener(null);
    alignRightView = null;
    insertBulletsView.setOnClickListener(null);
    insertBulletsView = null;
    // This is the last of the eleven button views wired in the constructor, so every listener set
    // there is now removed.
    insertNumbersView.setOnClickListener(null);
    insertNumbersView = null;
  }
}

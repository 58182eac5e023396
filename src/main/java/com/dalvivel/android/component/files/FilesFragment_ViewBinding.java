/*
 * Wires a FilesFragment to its recycler view and its add-file button. A tap on the button,
 * debounced by ButterKnife's listener, looks for a bottom sheet layout in the host activity and
 * shows the menu_create_file entries in it. A chosen entry goes to the fragment's
 * onCreateMenuItemSelected together with that layout, and if the activity has no such layout the
 * tap only logs an error. unbind clears the fragment's fields and the button's click listener, and
 * throws if it is called a second time.
 */
package com.dalvivel.android.component.files;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.nihe.mobile.R;

public class FilesFragment_ViewBinding implements Unbinder {
  public FilesFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's own button field has
   * been cleared.
   */
  public View viewAddFile;

  public FilesFragment_ViewBinding(final FilesFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = source.findViewById(R.id.recyclerView);
    view = source.findViewById(R.id.add_file);
    target.mAddFileFab = (FloatingActionButton) view;
    viewAddFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FilesFragment fragment = target;
        // requireActivity throws if the fragment is not attached when the tap arrives, so this
        // lookup depends on the fragment being attached to an activity.
        BottomSheetLayout layout = (BottomSheetLayout) fragment.requireActivity().findViewById(R.id.bottom_sheet);
        if (layout == null) {
          Log.e(FilesFragment.TAG, "No buttom sheet layout found");
        } else {
          // show the "add file" options as a bottom sheet menu
          MenuSheetView menuSheetView = new MenuSheetView(fragment.getContext(), MenuSheetView.MenuType.LIST,
              fragment.getString(R.string.title_file_add),
              (MenuItem item) -> fragment.onCreateMenuItemSelected(layout, item));
          // Choosing an entry from menu_create_file calls onCreateMenuItemSelected with this sheet
          // layout.
          menuSheetView.inflateMenu(R.menu.menu_create_file);
          layout.showWithSheetView(menuSheetView, null);
        }
      }
    });
  }

  @Override
  public void unbind() {
    FilesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddFileFab = null;

    viewAddFile.setOnClickListener(null);
    viewAddFile = null;
  }
}

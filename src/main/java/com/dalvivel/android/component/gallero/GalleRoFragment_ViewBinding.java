/*
 * Binds the fragment's add button so that a click opens a bottom sheet listing the gallery add
 * menu, and the chosen item is forwarded to the fragment's onBottomSheetItemSelected. Unbind
 * detaches the click listener and drops both references.
 */
package com.dalvivel.android.component.gallero;

import android.util.Log;
import android.view.View;

import com.flipboard.bottomsheet.commons.MenuSheetView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.flipboard.bottomsheet.BottomSheetLayout;

import uk.nihe.mobile.R;

public class GalleRoFragment_ViewBinding implements Unbinder {
  public GalleRoFragment target;

  public View addButton;

  public GalleRoFragment_ViewBinding(final GalleRoFragment target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.button_add);
    addButton = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not open the
    // sheet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The sheet layout is looked up in the hosting activity, not in the fragment's own view.
        BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) target.requireActivity().findViewById(R.id.bottom_sheet);

        if (bottomSheetLayout == null) {
          Log.e(GalleRoFragment.TAG, "No bottom sheet layout found");
        } else {
          // The sheet layout is passed along so the fragment can dismiss it once an item is
          // chosen.
          MenuSheetView bottomSheetBuilder = new MenuSheetView(target.getContext(), MenuSheetView.MenuType.LIST, target.getString(R.string.title_file_add_gallero), item -> target.onBottomSheetItemSelected(bottomSheetLayout, item));

          bottomSheetBuilder.inflateMenu(R.menu.menu_gallero_add_file);

          bottomSheetLayout.showWithSheetView(bottomSheetBuilder, null);
        }
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addButton.setOnClickListener(null);
    addButton = null;
  }
}

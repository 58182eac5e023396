// Stand-in for flipboard bottomsheet-core (not on Maven Central): told when a sheet is dismissed.
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}

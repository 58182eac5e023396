/*
 * Callback contract handing a ready BottomSheetLayout to its implementer.
 */
package app.bottomsheet;

import androidx.annotation.NonNull;

import com.flipboard.bottomsheet.BottomSheetLayout;

public interface BottomSheetCallback {

    void onSheetReady(@NonNull BottomSheetLayout sheet);
}

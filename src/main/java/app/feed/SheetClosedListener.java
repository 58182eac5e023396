package app.feed;

import com.dalvivel.android.component.MainActivity;
import com.flipboard.bottomsheet.BottomSheetLayout;

import com.flipboard.bottomsheet.OnSheetDismissedListener;

public class SheetClosedListener implements OnSheetDismissedListener {

    public final MainActivity activity;

    public SheetClosedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(BottomSheetLayout bottomSheet) {
        // Restores the bottom navigation selection saved in the activity, then removes this
        // instance from mBottomSheet's dismissed listeners.
        MainActivity mainActivity = activity;
        mainActivity.mBottomNavigation.setSelectedItemId(mainActivity.selectedNavItemId);
        mainActivity.mBottomSheet.removeOnSheetDismissedListener(this);
    }
}

package app.feed;

import com.dalvivel.android.component.MainActivity;
import com.flipboard.bottomsheet.BottomSheetLayout;

import app.bottomsheet.b_2;

public class SheetClosedListener implements b_2 {

    public final MainActivity activity;

    public SheetClosedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BottomSheetLayout bottomSheet) {
        // Restores the bottom navigation selection saved in the activity, then removes this
        // instance from mBottomSheet.u.
        MainActivity mainActivity = activity;
        mainActivity.mBottomNavigation.setSelectedItemId(mainActivity.selectedNavItemId);
        mainActivity.mBottomSheet.u.remove(this);
    }
}

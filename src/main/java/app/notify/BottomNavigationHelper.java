/*
 * Forces a bottom navigation bar to lay out its items without shift mode by clearing a private
 * field through reflection, then resetting each item.
 */
package app.notify;

import android.util.Log;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.lang.reflect.Field;

public final class BottomNavigationHelper {

    public static void disableShiftMode(BottomNavigationView navigation) {
        // Assumes the first child is the menu view; the cast throws otherwise.
        ViewGroup menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // Inside the try, so if the field is missing no item is changed either; each item's
            // checked state is re-applied after the shifting change.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("f.c.a.r.e", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("f.c.a.r.e", "Unable to change value of shift mode");
        }
    }
}

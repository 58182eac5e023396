/*
 * Passes the activity on to u.a and does nothing else.
 */
package common.util;

import android.app.Activity;

import b.w.u;

public final class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        u.a(activity);
    }
}

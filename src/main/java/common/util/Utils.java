/*
 * Two static helpers that hand their argument straight to u.e or u.a, returning what u.e returns.
 */
package common.util;

import android.app.Activity;
import android.content.Context;

import b.w.u;

import com.dalvivel.android.model.Group;

public final class Utils {

    public static Group getCurrentGroup(Context context) {
        return u.e(context);
    }

    public static void hideKeyboard(Activity activity) {
        u.a(activity);
    }
}

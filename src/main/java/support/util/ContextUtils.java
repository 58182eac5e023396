package support.util;

import android.content.Context;
import android.view.View;

import b.w.u;

import com.dalvivel.android.model.Group;

public final class ContextUtils {

    public static Group getCurrentGroup(Context context) {
        return u.e(context);
    }

    public static String getUserAvatarUrl(int userId) {
        return u.c(userId);
    }

    /**
     * Does nothing for a null view (a fragment without its view).
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            u.a(view.getContext(), view);
        }
    }
}

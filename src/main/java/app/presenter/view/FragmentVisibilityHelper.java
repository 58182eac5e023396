package app.presenter.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import uk.nihe.mobile.R;

/**
 * Shows or hides the pull-to-refresh spinner of a fragment whose LCE content view is a
 * SwipeRefreshLayout; other fragments, or one without a view, are left as they are.
 */
public final class FragmentVisibilityHelper {

    private FragmentVisibilityHelper() {
    }

    public static void setRefreshing(Fragment fragment, boolean refreshing) {
        View view = fragment.getView();
        View contentView = view == null ? null : view.findViewById(R.id.contentView);
        if (contentView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) contentView).setRefreshing(refreshing);
        }
    }

    public static void apply(Fragment fragment, boolean refreshing) {
        setRefreshing(fragment, refreshing);
    }
}

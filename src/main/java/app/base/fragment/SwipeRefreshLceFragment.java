package app.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.presenter.BasePresenter;

import uk.nihe.mobile.R;

public abstract class SwipeRefreshLceFragment<M, V extends f.h.a.c.g.d_2<M>, P extends BasePresenter<V, M>> extends BaseLceFragment<SwipeRefreshLayout, M, V, P> implements SwipeRefreshLayout.h_2 {

    @Override
    public void L() {
        super.L();
        // e0 is the SwipeRefreshLayout here, so its spinner is stopped in L().
        e0.setRefreshing(false);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);

        e0.setOnRefreshListener(this);
        e0.setColorSchemeResources(R.color.blue_gray_dark);
    }

    @Override
    public void k0() {
        // The listener is removed before super.k0 releases the views.
        e0.setOnRefreshListener(null);
        super.k0();
    }

    @Override
    public void t() {
        // Refresh callback registered on e0 in a(View, Bundle).
        i(true);
    }

    @Override
    public void a(Throwable e, boolean pullToRefresh) {
        super.a(e, pullToRefresh);
        // Runs after the base error handling, so the spinner also stops on failure.
        e0.setRefreshing(false);
    }
}

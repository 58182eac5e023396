package app.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.presenter.BasePresenter;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import uk.nihe.mobile.R;

public abstract class SwipeRefreshLceFragment<M, V extends MvpLceView<M>, P extends BasePresenter<V, M>> extends BaseLceFragment<SwipeRefreshLayout, M, V, P> implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void showContent() {
        super.showContent();
        // contentView is the SwipeRefreshLayout here, so its spinner is stopped in showContent().
        contentView.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.blue_gray_dark);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super.onDestroyView releases the views.
        contentView.setOnRefreshListener(null);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Refresh callback registered on contentView in onViewCreated.
        loadData(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Runs after the base error handling, so the spinner also stops on failure.
        contentView.setRefreshing(false);
    }
}

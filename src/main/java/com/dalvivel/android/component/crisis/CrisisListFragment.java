/*
 * Lists the crises of one group, a page at a time. The group arrives as a fragment argument or
 * through onGroupLoaded, and the presenter is then asked for page 1. setData replaces the list
 * with that first page, and scrolling to the end asks for the next page, which showItems appends.
 * mPage and mPaginationLocked survive recreation through saved state. Tapping a crisis opens its
 * details screen.
 */
package com.dalvivel.android.component.crisis;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.chat.SlowScrollLinearLayoutManager;
import com.dalvivel.android.component.crisis.details.CrisisDetailsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CrisisDto;
import com.dalvivel.android.model.Crisis;
import com.dalvivel.android.model.Group;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.base.fragment.ObservingLceFragment;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.crisis.CrisisListPresenter;
import app.crisis.CrisisListView;

import icepick.State;

import java.util.List;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class CrisisListFragment extends ObservingLceFragment<List<CrisisDto>, CrisisListView, CrisisListPresenter> implements CrisisListView {

    public static final String TAG = CrisisListFragment.class.getName();

    @Arg(bundler = GroupBundler.class)
    @State(ParcelBundler.class)
    public Group mGroup;

    /**
     * Highest page currently in the adapter. After setData it is 1, so the first load-more asks
     * for 2; showItems then makes it 2, so the next request asks for 3.
     */
    @State
    public int mPage;

    @State
    public boolean mPaginationLocked;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public CrisisListAdapter adapter;

    @Override
    public void onGroupLoaded(Group group) {
        this.mGroup = group;
        loadData(false);
    }

    @Override
    public void setData(List<CrisisDto> data) {
        List<CrisisDto> items = data;
        mPage = 1;
        // The rows are copied into the adapter's own list, so later changes to the passed list do
        // not reach the adapter.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<CrisisDto> getData() {
        // Returns the adapter's live list, not a copy.
        return adapter.items;
    }

    @Override
    public void loadData(boolean force) {
        // Always asks for page 1; setData then resets mPage to match.
        presenter.loadCrises(mGroup, 1, force);
    }

    @Override
    public CrisisListPresenter createPresenter() {
        // Builds the API client from the application's shared Retrofit instance.
        DalvivelApiService apiService = DalvivelApplication.getRetrofit(getActivity())
                .create(DalvivelApiService.class);

        CrisisListPresenter presenter = new CrisisListPresenter(apiService);
        presenter.subscription = DalvivelApplication.getImageCache(getActivity());
        return presenter;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_crisis_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CrisisListAdapter(mRecyclerView);
        // Loads the next page unless the last page has been reached
        adapter.loadMoreListener = () -> {
            // Once the presenter reports the last page, scrolling to the end makes no further
            // request.
            if (!mPaginationLocked) {
                presenter.loadCrises(mGroup, mPage + 1, true);
            }
        };
        adapter.itemListener = crisis -> CrisisDetailsActivity.start(getActivity(), new Crisis(crisis));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new SlowScrollLinearLayoutManager(getActivity()));
    }

    /**
     * A further page: appended, and the next load-more asks for the page after it.
     */
    @Override
    public void showItems(List<CrisisDto> items) {
        mPage++;
        adapter.addItems(items);
    }

    @Override
    public void setLoading(boolean loading) {
        adapter.setLoading(loading);
    }

    /**
     * A failed page is reported through showError; the next scroll asks for it again.
     */
    @Override
    public void setLoadMoreError(boolean error) {
    }

    @Override
    public void setLastPage(boolean isLastPage) {
        // Only a later call here unlocks pagination again; setData does not reset it.
        this.mPaginationLocked = isLastPage;
    }
}

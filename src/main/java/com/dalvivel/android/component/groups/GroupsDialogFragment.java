package com.dalvivel.android.component.groups;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.fragment.SwipeRefreshLceFragment;
import app.group.list.GroupListPresenter;
import app.group.list.GroupListView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Group;

import f.a.a.h_2;
import f.h.a.c.d_2;

import j.a.j_2;
import j.a.q;
import j.b.a0;
import j.b.j0.j.a_2;
import j.b.r;

import java.util.List;

import uk.nihe.mobile.R;

/**
 * Clicks go to the presenter's loadGroupDetails. The presenter later calls showGroup, which
 * forwards the group to clickListener.
 */
public class GroupsDialogFragment extends SwipeRefreshLceFragment implements GroupListView{

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.toolbar_title) public TextView mToolbarTitle;
    public GroupsAdapter.OnGroupClickListener  clickListener;
    public SearchView searchView;
    public GroupsAccountStickyHeaderAdapter    headerAdapter;
    public GroupsAdapter                       groupsAdapter;
    public h_2 progressDialog;

    public GroupsDialogFragment() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_dialog_groups;
    }

    /**
     * This also dismisses the progress dialog. showLoading calls it first, so an older dialog is
     * closed before a new one is built.
     */
    @Override
    public void showEmptyState() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // ----------------------------------------------------------------
    // LIFECYCLE
    // ----------------------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Capture the search view
        S().getMenuInflater().inflate(R.menu.menu_groups, mToolbar.getMenu());
        MenuItem item = mToolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();

        // Returning false lets SearchView run its default close handling after the title is shown
        // again.
        searchView.setOnCloseListener(()->{
            mToolbarTitle.setVisibility(View.VISIBLE);
            return false;
        });

        searchView.setOnSearchClickListener((view1 -> mToolbarTitle.setVisibility(View.GONE)));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean c(String query) {
                return false;
            }

            @Override
            public boolean b(String newText) {
                GroupListPresenter presenter = (GroupListPresenter) GroupsDialogFragment.this.presenter;
                // Filtering always runs over presenter.groups, and an empty query hands that same
                // list straight back, with no request.
                if (newText.isEmpty()) {
                    // An empty query shows every group again
                    ((GroupListView) presenter.getView()).updateGroups(presenter.groups);
                } else {
                    // The query is lower-cased once here, so matchesQuery always receives it
                    // lower-cased.
                    String lowerQuery = newText.toLowerCase();
                    presenter.subscribe(r.fromIterable(presenter.groups)
                            .filter((a_2.a_3<Group>) group -> GroupListPresenter.matchesQuery(lowerQuery, group))
                            .toList().e(), true, false);
                }
                // Returning true marks every text change as handled.
                return true;
            }
        });

        groupsAdapter = new GroupsAdapter(f());
        groupsAdapter.clickListener = cvGroup -> ((GroupListPresenter)presenter).loadGroupDetails(cvGroup);

        mRecyclerView.setAdapter(groupsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(f()));
        // The header adapter reads groupsAdapter.items, so it must be built after groupsAdapter
        // exists.
        headerAdapter = new GroupsAccountStickyHeaderAdapter(groupsAdapter);
        mRecyclerView.addItemDecoration(new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(headerAdapter));
    }

    @Override
    public void updateGroups(Object result) {

        List<Group> groups = (List<Group>) result;

        // The list is refilled in place because the header adapter and getItems share this same
        // list object.
        groupsAdapter.items.clear();
        groupsAdapter.items.addAll(groups);
        groupsAdapter.a.b();
    }

    @Override
    public Object getItems() {
        return groupsAdapter.items;
    }

    @Override
    public void loadGroups(boolean pullToRefresh) {
        GroupListPresenter presenter = (GroupListPresenter) this.presenter;
        // Each result is turned into a Group and the whole list is sorted with compareGroups
        // before it reaches the adapter.
        a0 groups = presenter.apiService.getGroups()
                .flatMap(r::fromIterable)
                .map(Group::new)
                .toSortedList(GroupListPresenter::compareGroups);

        // Route the request through the cache when one is available
        q cache = presenter.cache;
        // Without a cache, groups come straight from the API.
        if (cache != null) {
            j_2 entry = cache.a().a("groups");
            // pullToRefresh picks which wrapper is put around the "groups" cache entry.
            groups = groups.a(pullToRefresh ? new j.a.e_2(entry) : new j.a.h_2(entry));
        }
        presenter.subscribe(groups.e(), pullToRefresh, false);
    }

    @Override
    public d_2 createPresenter() {
        DalvivelApiService service = DalvivelApplication.getRetrofit(f())
                .create(DalvivelApiService.class);

        GroupListPresenter presenter = new GroupListPresenter(service);
        // The application's image cache doubles as the store for the "groups" entry used by
        // loadGroups.
        presenter.cache = DalvivelApplication.getImageCache(f());

        return presenter;
    }

    @Override
    public void k0() {
        super.k0();

        // searchView is set only once onViewCreated has run, hence the check.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView.setOnSearchClickListener(null);
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }
    }

    public void onGroupClicked(Group group) {
        ((GroupListPresenter)presenter).loadGroupDetails(group);
    }

    @Override
    public void showGroup(Group group) {
        // With no clickListener set, the loaded group is not passed anywhere.
        if (clickListener != null) {
            clickListener.onGroupClick(group);
        }
    }

    @Override
    public void showLoading() {
        showEmptyState();
        h_2.a_2 builder = new h_2.a_2(f());
        builder.g(R.string.title_progress_switching_group);
        builder.a(true, 0);
        // The dialog is kept so showEmptyState can dismiss it later.
        progressDialog = builder.a();
    }
}

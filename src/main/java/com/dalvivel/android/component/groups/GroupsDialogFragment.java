/*
 * Shows the user's groups in a searchable list with a sticky header per account, and hands the
 * chosen group to a listener. loadData builds the request from the presenter's API, optionally
 * through a cache, saves the full result in presenter.groups and passes the observable to
 * presenter.loadData. setData then replaces the adapter's rows. Typing in the toolbar search view
 * filters presenter.groups in memory without overwriting it. onViewCreated must run before setData
 * or getData, since it creates the adapter they use. A progress dialog from showLoading stays up
 * until showEmptyState dismisses it.
 */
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

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.Single;

import j.a.j_2;
import j.a.q;

import java.util.List;

import uk.nihe.mobile.R;

public class GroupsDialogFragment extends SwipeRefreshLceFragment<List<Group>, GroupListView, GroupListPresenter> implements GroupListView{

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.toolbar_title) public TextView mToolbarTitle;
    /**
     * Receives the group passed to showGroup; it stays null unless a caller assigns it, and then
     * showGroup does nothing.
     */
    public GroupsAdapter.OnGroupClickListener  clickListener;
    public SearchView searchView;
    public GroupsAccountStickyHeaderAdapter    headerAdapter;
    public GroupsAdapter                       groupsAdapter;
    /**
     * Holds at most one dialog, because showLoading dismisses the previous one before showing a
     * new one.
     */
    public MaterialDialog progressDialog;

    public GroupsDialogFragment() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_dialog_groups;
    }

    @Override
    public void showEmptyState() {
        // Only closes the progress dialog and leaves the list as it is; nulling the field makes a
        // repeat call do nothing.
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
        requireActivity().getMenuInflater().inflate(R.menu.menu_groups, mToolbar.getMenu());
        MenuItem item = mToolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();

        // Returning false lets the SearchView run its default close behavior of clearing and
        // collapsing, after the title is shown again.
        searchView.setOnCloseListener(()->{
            mToolbarTitle.setVisibility(View.VISIBLE);
            return false;
        });

        // The title is hidden while the search field is open, and the close listener above shows
        // it again.
        searchView.setOnSearchClickListener((view1 -> mToolbarTitle.setVisibility(View.GONE)));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, since
                // filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                GroupListPresenter presenter = GroupsDialogFragment.this.presenter;
                if (newText.isEmpty()) {
                    // An empty query shows every group again
                    presenter.getView().setData(presenter.groups);
                } else {
                    // Lowercased once here rather than once per group inside the filter.
                    String lowerQuery = newText.toLowerCase();
                    // The filtered list goes through presenter.loadData but, unlike in loadData
                    // below, is not stored in presenter.groups, so each later search still starts
                    // from the full list.
                    presenter.loadData(Observable.fromIterable(presenter.groups)
                            .filter(group -> GroupListPresenter.matchesFriendlyName(lowerQuery, group))
                            .toList().toObservable(), true, false);
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        groupsAdapter = new GroupsAdapter(getContext());
        // A row tap asks the presenter for the group's details; clickListener is reached only
        // later, through showGroup.
        groupsAdapter.clickListener = cvGroup -> presenter.loadGroupDetails(cvGroup);

        mRecyclerView.setAdapter(groupsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header adapter reads groupsAdapter.items by position, so headers always follow
        // whatever list setData last stored.
        headerAdapter = new GroupsAccountStickyHeaderAdapter(groupsAdapter);
        mRecyclerView.addItemDecoration(new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(headerAdapter));
    }

    @Override
    public void setData(List<Group> result) {

        List<Group> groups = result;

        // The whole list is replaced and every row and header redrawn, e.g. a search result of 2
        // groups leaves exactly 2 rows.
        groupsAdapter.items.clear();
        groupsAdapter.items.addAll(groups);
        groupsAdapter.notifyDataSetChanged();
    }

    @Override
    public List<Group> getData() {
        // Returns the adapter's live list rather than a copy, so changes to it show up in the rows
        // after the next notify.
        return groupsAdapter.items;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        GroupListPresenter presenter = this.presenter;
        // Each API item becomes a Group, and the combined list is sorted with compareByAccountId.
        // Header ids come from account ids, so this order decides which adjacent rows share a
        // header.
        Single groups = presenter.api.getGroups()
                .flatMap(Observable::fromIterable)
                .map(Group::new)
                .toSortedList(GroupListPresenter::compareByAccountId);

        // Route the request through the cache when one is available
        q cache = presenter.subscription;
        // pullToRefresh picks which of the two transformers wraps the request; both are built on
        // the same "groups" entry.
        if (cache != null) {
            j_2 entry = cache.a().a("groups");
            groups = groups.compose(pullToRefresh ? new j.a.e_2(entry) : new j.a.h_2(entry));
        }
        // Each load from the server or cache replaces the full list that the search filters (its
        // results come another way).
        presenter.loadData(groups.doOnSuccess(list -> presenter.groups = (List<Group>) list).toObservable(), pullToRefresh, false);
    }

    @Override
    public GroupListPresenter createPresenter() {
        // A new API service is created from the application's Retrofit instance each time a
        // presenter is made.
        DalvivelApiService service = DalvivelApplication.getRetrofit(getContext())
                .create(DalvivelApiService.class);

        GroupListPresenter presenter = new GroupListPresenter(service);
        // loadData reads this field as the cache; when it is null, loads skip that step.
        presenter.subscription = DalvivelApplication.getImageCache(getContext());

        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the listeners drops the search view's references to lambdas that reach this
        // fragment's title view and presenter; the null check makes a repeat call do nothing.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView.setOnSearchClickListener(null);
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }
    }

    public void onGroupClicked(Group group) {
        presenter.loadGroupDetails(group);
    }

    @Override
    public void showGroup(Group group) {
        // With no listener assigned, the selected group is dropped.
        if (clickListener != null) {
            clickListener.onGroupClick(group);
        }
    }

    @Override
    public void showLoading() {
        // Dismissing first keeps a second showLoading from leaving an earlier dialog open with no
        // reference to it.
        showEmptyState();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(R.string.title_progress_switching_group);
        // Shows an indeterminate spinner, so no maximum is needed.
        builder.progress(true, 0);
        progressDialog = builder.show();
    }
}

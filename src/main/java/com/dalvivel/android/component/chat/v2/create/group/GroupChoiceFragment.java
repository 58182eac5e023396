/*
 * Shows the groups returned by the API as a divided list, lets the user tap one, and filters the
 * list by search text. loadData fetches the groups through the presenter, which keeps the full
 * list. filter then either narrows that stored list or restores it, and the presenter hands the
 * result back through setData into the adapter. A tap goes from the adapter to onGroupSelected and
 * on to resultCallback, which the hosting activity sets.
 */
package com.dalvivel.android.component.chat.v2.create.group;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.chat.v2.create.ChatCreateActivity;
import com.dalvivel.android.component.groups.GroupsAdapter;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Group;

import app.base.adapter.BaseRecyclerAdapter;
import app.base.fragment.SwipeRefreshLceFragment;
import f.c.a.i.chat.session.search.groups.GroupSearchPresenter;
import f.c.a.i.chat.session.search.groups.GroupSearchView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;

import java.util.List;

import uk.nihe.mobile.R;

public class GroupChoiceFragment extends SwipeRefreshLceFragment<List<Group>, GroupSearchView, GroupSearchPresenter> implements GroupSearchView, ChatCreateActivity.QueryFilter {

    /**
     * Set by the hosting activity's pager adapter; onGroupSelected reads it at click time, so it
     * may be assigned after the view exists.
     */
    public BaseRecyclerAdapter.ItemCallback<Group> resultCallback;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public GroupsAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_group_choice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new GroupsAdapter(getContext());
        // Clicks go through onGroupSelected rather than straight to resultCallback, so a callback
        // assigned later is still used.
        adapter.clickListener = this::onGroupSelected;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext());
        builder.sizeResId(R.dimen.list_divider_size);
        builder.marginResId(R.dimen.activity_horizontal_margin);
        builder.colorResId(R.color.colorListDivider);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(builder));
    }

    @Override
    public void setData(List<Group> data) {
        // Replaces the adapter's contents in place; onViewCreated must have run so that adapter
        // exists.
        List list = (List) data;
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<Group> getData() {
        return adapter.items;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        GroupSearchPresenter presenter = this.presenter;
        // The API emits one collection; it is flattened, each element is made into a Group, and
        // the results are collected again. setGroups stores the full list before the view gets it,
        // so filter can work from it without another request.
        presenter.loadData(presenter.api.getGroups()
                .flatMap(Observable::fromIterable)
                .map(Group::new)
                .toList()
                .doOnSuccess(presenter::setGroups)
                .toObservable(), pullToRefresh, false);
    }

    @Override
    public GroupSearchPresenter createPresenter() {
        // The API service comes from the application's Retrofit instance, and the presenter's
        // subscription field is set to the application's image cache.
        GroupSearchPresenter presenter = new GroupSearchPresenter(DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class));
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    public void onGroupSelected(Group group) {
        resultCallback.onItemClick(group);
    }

    // An empty query shows all loaded groups again; otherwise they are filtered by the lower-cased query
    @Override
    public void filter(String query) {
        GroupSearchPresenter presenter = this.presenter;
        if (query.isEmpty()) {
            presenter.getView().setData(presenter.groups);
        } else {
            String lowerQuery = query.toLowerCase();
            // Each search starts from the full stored list, not the previous result, and returns
            // through the presenter's loadData the same way fetched data does.
            presenter.loadData(Observable.fromIterable(presenter.groups)
                    .filter(group -> GroupSearchPresenter.matchesGroup(lowerQuery, group))
                    .toList()
                    .toObservable(), true, false);
        }
    }
}

/*
 * Shows the members of one group as a divided list, lets the user pick one, and filters the list
 * by search text. The group id arrives as a fragment argument and is kept across state saves.
 * loadData uses it to fetch the members, and the presenter stores them in full before passing them
 * to setData. filter narrows that stored list or restores it. Taps reach resultCallback through
 * the adapter's itemListener.
 */
package com.dalvivel.android.component.chat.v2.create.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.chat.v2.create.ChatCreateActivity;
import com.dalvivel.android.component.chat.v2.list.ChatParticipantChoiceAdapter;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.User;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.base.adapter.BaseRecyclerAdapter;
import app.base.fragment.SwipeRefreshLceFragment;
import f.c.a.i.chat.session.search.users.UserSearchPresenter;
import f.c.a.i.chat.session.search.users.UserSearchView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class UserChoiceFragment extends SwipeRefreshLceFragment<List<User>, UserSearchView, UserSearchPresenter> implements UserSearchView, ChatCreateActivity.QueryFilter {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Filled from fragment arguments and saved into instance state by the generated Icepick class;
     * it is 0 if never set.
     */
    @Arg
    @State
    public int mGroupId;

    public ChatParticipantChoiceAdapter adapter;

    /**
     * Set by the hosting activity. onViewCreated copies it into the adapter, so if it is assigned
     * only afterwards, the adapter's itemListener must be set as well, as ChatCreateActivity does.
     */
    public BaseRecyclerAdapter.ItemCallback<User> resultCallback;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_choice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ChatParticipantChoiceAdapter(getContext());
        // Copies the callback as it is now; a later change to resultCallback does not reach the
        // adapter on its own.
        adapter.itemListener = resultCallback;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext());
        builder.sizeResId(R.dimen.list_divider_size);
        builder.marginResId(R.dimen.activity_horizontal_margin);
        builder.colorResId(R.color.colorListDivider);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(builder));
    }

    @Override
    public void setData(List<User> data) {
        // Replaces the adapter's contents in place; onViewCreated must have run so that adapter
        // exists.
        List list = (List) data;
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<User> getData() {
        return adapter.items;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        UserSearchPresenter presenter = this.presenter;
        int id = mGroupId;
        // The members request runs on the io scheduler. The list is flattened, each element is
        // made into a User, and the results are collected again. setUsers stores them so filter
        // can search without fetching again.
        presenter.loadData(presenter.api.getGroupMembers(id, false)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::fromIterable)
                .map(User::new)
                .toList()
                .doOnSuccess(presenter::setUsers)
                .toObservable(), pullToRefresh, false);
    }

    @Override
    public UserSearchPresenter createPresenter() {
        UserSearchPresenter presenter = new UserSearchPresenter(DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class));
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    // An empty query shows all loaded members again; otherwise they are filtered by the lower-cased query
    @Override
    public void filter(String query) {
        UserSearchPresenter presenter = this.presenter;
        if (query.isEmpty()) {
            presenter.getView().setData(presenter.users);
        } else {
            String lowerQuery = query.toLowerCase();
            // Each search starts from the full stored member list, not the previous result; for
            // example "Jo" becomes "jo" before matchesUser compares. Results return through the
            // presenter's loadData like fetched data.
            presenter.loadData(Observable.fromIterable(presenter.users)
                    .filter(user -> UserSearchPresenter.matchesUser(lowerQuery, user))
                    .toList()
                    .toObservable(), true, false);
        }
    }
}

/*
 * Shows a group's conversation list. loadData fetches chats through the presenter's API, wraps
 * each one as a ChatConversation and keeps the full list on the presenter. setData and showItems
 * put the results into the adapter. The search box filters that kept list locally and sends the
 * result down the same presenter path. While the fragment is started, EventBus events update last
 * messages and online dots on single rows. The add button's result creates a group or direct
 * conversation under mGroup's account.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.chat.v2.ChatActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.ChatConversationCreateDto;
import com.dalvivel.android.model.ChatConversation;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.base.fragment.ObservingLceFragment;
import app.presenter.view.FragmentVisibilityHelper;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.loading.event.ChatActivityEvent;
import app.loading.event.OnlineStatusEvent;
import f.c.a.i.chat.session.conversations.ConversationPresenter;
import f.c.a.i.chat.session.conversations.ConversationView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class ChatListFragment
        extends ObservingLceFragment<List<ChatConversation>, ConversationView, ConversationPresenter>
        implements ConversationView
{

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @Arg(bundler = GroupBundler.class)
    @State(ParcelBundler.class)
    public Group mGroup;

    /**
     * Created in onViewCreated; getData returns its live item list, not a copy.
     */
    public ChatListAdapter adapter;
    /**
     * Kept so onDestroyView can detach its listeners.
     */
    public SearchView searchView;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_chat_list;
    }

    public void setRefreshing2(boolean pullToRefresh) {
        FragmentVisibilityHelper.setRefreshing(this, pullToRefresh);
    }

    @Override
    public void setLoading(boolean b) {

    }

    @Override
    public void setLoadMoreError(boolean error) {
    }

    @Override
    public void showItems(List<ChatConversation> o) {
        List<ChatConversation> list = o;
        // Appends the rows; the adapter then re-indexes participant positions.
        adapter.addItems(list);
    }

    @Override
    public void setData(List<ChatConversation> o) {
        List<ChatConversation> list = o;
        // Replaces all rows; the adapter also re-indexes and may set the current user's name.
        adapter.setItems(list);
    }

    @Override
    public List<ChatConversation> getData() {
        return adapter.items;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        ConversationPresenter presenter = this.presenter;
        // The API result is split into single items, each converted with the ChatConversation
        // constructor, then collected back into a list. doOnSuccess stores that full list on the
        // presenter before it moves on, and search later filters this list.
        presenter.loadData(presenter.api.getChats().toObservable().flatMap(Observable::fromIterable).map(ChatConversation::new).toList()
                .doOnSuccess((Consumer<List>) conversations -> presenter.setConversations(conversations)).toObservable(), pullToRefresh, false);
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared and the reference is dropped before super.onDestroyView, so the menu view
        // does not keep calling into this fragment.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView.setOnSearchClickListener(null);
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }

        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so events reach the list only while it is
        // started and each register has a matching unregister.
        EventBus.getDefault().register(this);
        // Reloads only when the content view isn't visible, so returning to a list that is already
        // shown doesn't refetch.
        if (contentView.getVisibility() != View.VISIBLE) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatActivity(ChatActivityEvent event) {
        ChatListAdapter adapter = this.adapter;

        ChatConversation conversation = null;
        int position = -1;

        // Linear search by conversation id; an unknown id leaves position at -1 and nothing
        // changes.
        for (int i = 0; i< adapter.items.size(); i++) {
            ChatConversation conv = adapter.items.get(i);
            if (conv.getId().equals(event.conversation)) {
                conversation = conv;
                position = i;
                break;
            }
        }

        if (conversation != null) {
            conversation.setLastMessage(event.message);
            conversation.setLastMessageSource(event.source);
            // The message payload makes the adapter's payload bind refresh the subtitle from the
            // updated fields.
            adapter.notifyItemChanged(position, ChatListAdapter.PAYLOAD_MESSAGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineUpdate(OnlineStatusEvent event) {
        if (adapter == null) {
            return;
        }

        // Only the keys are used: each matching row is rebound and reads the online state itself.
        // Users missing from participantPositions are skipped.
        for (String userId : event.onlineStatuses.keySet()) {
            Integer position = adapter.participantPositions.get(userId);
            if (position == null) {
                continue;
            }
            adapter.notifyItemChanged(position, ChatListAdapter.PAYLOAD_ONLINE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the search view gets set up.
        setHasOptionsMenu(true);

        adapter = new ChatListAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext());
        builder.showLastDivider();
        builder.sizeResId(R.dimen.list_divider_size);
        builder.marginResId(R.dimen.activity_horizontal_margin);
        builder.colorResId(R.color.colorListDivider);

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(builder));
        // Tapping a row opens that conversation in ChatActivity.
        adapter.itemListener = this::showConversation;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat_list, menu);

        SearchView userSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView = userSearchView;


        // Filters again on each keystroke. An empty query puts the presenter's full list straight
        // back into the view.
        userSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                ConversationPresenter presenter = ChatListFragment.this.presenter;
                if (newText.isEmpty()) {
                    presenter.getView().setData(presenter.conversations);
                } else {
                    String query = newText.toLowerCase();
                    // Filters presenter.conversations, the unfiltered list, so both narrowing and
                    // widening the query work.
                    presenter.loadData(Observable.fromIterable(presenter.conversations)
                            .filter(conversation -> ConversationPresenter.matchesConversation(query, conversation))
                            .toList().toObservable(), true, false);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }
        });
    }

    @Override
    public ConversationPresenter createPresenter() {
        DalvivelApiService apiService = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
        ConversationPresenter presenter = new ConversationPresenter(apiService);
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    @Override
    public void showConversation(ChatConversation conversation) {
        ChatActivity.start(getContext(), conversation);
    }

    @Override
    public void onGroupLoaded(Group group) {
        mGroup = group;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the add button uses to start ChatCreateActivity. Result code 1
        // carries a chosen group, 2 carries a chosen user, and any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                Group group = (Group) Parcels.unwrap(data.getParcelableExtra("result_group"));
                ConversationPresenter presenter = this.presenter;
                // Creates the conversation under mGroup's account, with the picked group's id as
                // the other side.
                presenter.createConversation(
                        new ChatConversationCreateDto(
                                "group",
                                mGroup.getAccount().getId(),
                                group.getId()));
                return;
            } else if (resultCode == 2) {
                User user = (User) Parcels.unwrap(data.getParcelableExtra("result_user"));

                ConversationPresenter presenter = this.presenter;
                // Same as above, but a "direct" conversation with the picked user's id.
                presenter.createConversation(
                        new ChatConversationCreateDto(
                                "direct",
                                mGroup.getAccount().getId(),
                                user.getId()));
                return;
            }
        }
    }
}

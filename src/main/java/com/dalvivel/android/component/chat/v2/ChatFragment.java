/*
 * Shows a chat's messages in a RecyclerView through GroupChatAdapter. ChatPresenter drives it
 * through the ChatMessagesView callbacks: setData replaces the list, showItems appends a page,
 * addPendingMessage adds a locally sent message and addMessage updates one. Between onStart and
 * onStop the fragment is registered on EventBus and the presenter is subscribed to this chat id;
 * websocket lifecycle events either resubscribe or show a connecting status. The cursor stored by
 * setTitle tells the adapter's load listener which older page to request. Participant and typing
 * status text goes into ChatActivity's toolbar.
 */
package com.dalvivel.android.component.chat.v2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.fragment.BaseLceFragment;
import app.presenter.view.FragmentVisibilityHelper;
import f.c.a.i.chat.session.ChatMessagesView;
import f.c.a.i.chat.session.ChatPresenter;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.chat.GroupChatAdapter;
import com.dalvivel.android.component.chat.GroupChatDateHeaderAdapter;
import com.dalvivel.android.component.chat.SlowScrollLinearLayoutManager;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatTypingMessage;
import com.dalvivel.android.model.User;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import com.afollestad.materialdialogs.MaterialDialog;

import icepick.State;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class ChatFragment extends BaseLceFragment<View, List<ChatMessage>, ChatMessagesView, ChatPresenter> implements ChatMessagesView {

    // Bound by ChatFragment_ViewBinding.
    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.message) public EditText mMessage;

    /**
     * Filled from the chatId argument that ChatActivity.createFragment sets, and restored by
     * Icepick after recreation.
     */
    @Arg @State public String mChatId;

    /**
     * Cursor for the next older history page, set through setTitle; while it is null, the
     * adapter's load listener requests nothing.
     */
    @State public String mPageOffset;

    @State public boolean mChatMuted;
    /**
     * Starts at 1 and is replaced by the participant list size each time showParticipants runs.
     */
    @State public int mChatParticipantCount = 1;

    public GroupChatAdapter adapter;
    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Typing names read by showParticipants; a non-empty set takes priority over the participant
     * count.
     */
    public Set<String> typingUsers = new HashSet<>();

    @Override
    public void setLoading(boolean pullToRefresh) { }

    @Override
    public void setLoadMoreError(boolean refreshing) {
        FragmentVisibilityHelper.setRefreshing(this, refreshing);
    }

    @Override
    public void showItems(List<ChatMessage> data) {
        List<ChatMessage> messages = data;
        // Unlike setData, appending a page does not move the scroll position here.
        adapter.addItems(messages);
    }

    @Override
    public void setData(List<ChatMessage> data) {
        List<ChatMessage> messages = data;
        // Replaces the whole list and jumps to the newest message at the end; for example, 30
        // messages scroll to position 29.
        adapter.items.clear();
        adapter.items.addAll(messages);
        adapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public List<ChatMessage> getData() {
        return adapter.items;
    }

    @Override
    public String getChatId() {
        return mChatId;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A fresh load starts from the newest page, so the old cursor is dropped and null is
        // passed as the offset.
        mPageOffset = null;
        presenter.loadHistory(pullToRefresh, mChatId, null);
    }

    @Override
    public ChatPresenter createPresenter() {
        DalvivelApiService service = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
        ChatPresenter chatPresenter = new ChatPresenter(service);
        chatPresenter.subscription = DalvivelApplication.getImageCache(getContext());
        return chatPresenter;
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerView != null && layoutChangeListener != null) {
            mRecyclerView.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Paired with onStop, which unsubscribes the same chat id.
        super.onStart();
        EventBus.getDefault().register(this);
        presenter.subscribe(getContext(), mChatId);
    }

    @Subscribe
    public void onWebsocketLifecycleEvent(o.a.a.v.a_2 event) {
        // The first event type resubscribes, the second shows the connecting status.
        int ordinal = event.a.ordinal();
        if (ordinal == 0) {
            presenter.subscribe(getContext(), mChatId);
        } else if (ordinal == 1) {
            // requireActivity throws if the fragment is detached; the status view may still be
            // null if the toolbar is not inflated.
            androidx.fragment.app.FragmentActivity activity = requireActivity();
            if (activity instanceof ChatActivity) {
                TextView statusView = ((ChatActivity) activity).statusView;
                if (statusView != null) statusView.setText(R.string.chat_status_connecting);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Unregistering first means no websocket event can resubscribe the chat after it is
        // unsubscribed here.
        presenter.unsubscribe(mChatId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new GroupChatAdapter(getContext());
        // Older history is requested only while a cursor is known, and it is passed along with
        // pullToRefresh set to true.
        adapter.loadListener = () -> {
            if (mPageOffset != null) {
                presenter.loadHistory(true, mChatId, mPageOffset);
            }
        };
        // Each item action opens a dialog of message actions. Whichever entry is picked, the
        // message body is copied to the clipboard, labeled with the sender name.
        adapter.itemListener = (message) -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.title_actions);
            builder.items(R.array.chat_message_actions);
            builder.itemsCallback((dialog, view1, i, sequence) -> {
                Context context = getContext();
                // The dialog can outlive the fragment's attachment, so a missing context ends the
                // callback.
                if (context == null) return;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(message.getSourceName(), message.getBody());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, R.string.clipboard_copied, Toast.LENGTH_LONG).show();
                }
            });
            builder.cancelable(true);
            builder.canceledOnTouchOutside(true);
            builder.negativeText(android.R.string.cancel);
            builder.show();
        };
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new SlowScrollLinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(new GroupChatDateHeaderAdapter(adapter)));

        // When the list's bottom edge moves up, the list scrolls back to the last item; post
        // defers the scroll until the current layout finishes.
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                mRecyclerView.post(() -> mRecyclerView.scrollToPosition( adapter.getItemCount() - 1 ));
            }
        };
        mRecyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void setTitle(String title) {
        // Stores the given string as the history cursor read by the adapter's load listener; no
        // title is shown.
        mPageOffset = title;
    }

    @Override
    public void showParticipants(List<User> participants) {
        // The count is stored before the activity check, so it is kept even when no status view
        // exists.
        mChatParticipantCount = participants.size();

        androidx.fragment.app.FragmentActivity activity = requireActivity();
        if (activity instanceof ChatActivity) {
            TextView statusView = ((ChatActivity) activity).statusView;
            if (statusView == null) return;
            // Typing names take precedence: one or two names are shown by name and three or more
            // get a generic text. Otherwise the chat_participants plural is shown for the stored
            // count.
            if (!typingUsers.isEmpty()) {
                Object[] typingNames = typingUsers.toArray();
                if (typingNames.length == 1) {
                    statusView.setText( getString(R.string.text_chat_typing_single, typingNames[0]) );
                } else if (typingNames.length == 2) {
                    statusView.setText( getString(R.string.text_chat_typing_two, typingNames[0], typingNames[1]) );
                } else if (typingNames.length > 2) {
                    statusView.setText( R.string.text_chat_typing_many );
                }
            } else {
                statusView.setText( getResources().getQuantityString(R.plurals.chat_participants, mChatParticipantCount, mChatParticipantCount) );
            }
        }
    }

    @Override
    public void showTyping(ChatTypingMessage typing) { }

    @Override
    public void addPendingMessage(ChatMessage message) {
        // A locally sent message is appended at once, before any server reply.
        adapter.items.add(message);
        adapter.notifyItemInserted(adapter.getItemCount()-1);

        // scroll to the new message only when the list is already near the bottom
        int childCount = adapter.getItemCount();
        if (childCount > 0) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // The threshold is 4. With 20 items, the list scrolls only when the last visible
            // position is 17 through 23.
            if (layoutManager instanceof LinearLayoutManager && Math.abs(childCount - ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()) < 4) {
                mRecyclerView.smoothScrollToPosition(childCount - 1);
            }
        }
    }

    @Override
    public void addMessage(ChatMessage message) {
        // Incoming messages go to the adapter's updateMessage instead of being appended here.
        adapter.updateMessage(message);
    }

}

/*
 * Shows one group's chat: a message list, a send box, and a header placed in the host activity's
 * toolbar, all driven by ChatPresenter through the ChatView callbacks. loadData fetches the first
 * page, and setData fills the list and then asks the presenter to connect. The adapter's load
 * listener pages back using the offset stored by setTitle. Typing events, the connection state and
 * the participant count feed the status line that hideLoading writes. Stopping the fragment starts
 * a one-minute disconnect timer, which onPause, onResume, onLowMemory and a repeated stop all
 * cancel. The mute flag is kept in mChatMuted, in the default preferences and on the server.
 */
package com.dalvivel.android.component.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindString;
import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.broadcasting.ChatNotificationDismissReceiver;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.PropertyDto;
import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatTypingMessage;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import com.afollestad.materialdialogs.MaterialDialog;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.group.chat.ChatPresenter;
import app.group.chat.ChatView;
import app.group.chat.EmptyChatObserver;
import app.chat.ChatMessageQueue;
import app.chat.NotificationCleaner;
import app.transform.RoundedCornerTransform;
import app.base.fragment.BaseLceFragment;
import app.presenter.view.FragmentVisibilityHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import icepick.State;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class GroupChatFragment extends BaseLceFragment<View, List<ChatMessage>, ChatView, ChatPresenter> implements ChatView {
    public static final String TAG = GroupChatFragment.class.getName();

    @BindString(R.string.chat_status_connecting) public String mChatStatusConnecting;

    @State
    public String mChatId;
    @State
    public String mPageOffset;
    /**
     * Stays 1 until showParticipants reports the real size, and it selects the plural form of the
     * status line.
     */
    @State
    public int mChatParticipantCount = 1;
    @State
    public boolean mChatMuted;
    /**
     * These header views belong to the activity's toolbar, not to this fragment's layout, so they
     * are looked up in onViewCreated and released in onDestroyView.
     */
    public View toolbarContent;
    public ImageView groupImage;
    public TextView groupName;
    public TextView groupLabel;
    public TextView statusView;
    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Under memory pressure the connection is dropped at once, and the pending delayed disconnect
     * is disposed because it has nothing left to do.
     */
    @Override public void onLowMemory() {
        super.onLowMemory();
        presenter.disconnectStomp();
        cancelDisconnectTimer();
    }

    @Override public int getContentLayoutId(){
        return R.layout.fragment_group_chat;
    }

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.message)
    public EditText mMessage;
    public GroupChatAdapter adapter;
    /**
     * Holds the pending one-minute disconnect started in onStop, and is null when none is running.
     */
    public Disposable disconnectTimer;

    /**
     * Arrives as a fragment argument through GroupBundler and is also kept in saved state through
     * ParcelBundler. loadData, the load listener and updateHeader use it without a null check.
     */
    @Arg(bundler = GroupBundler.class)
    @State(ParcelBundler.class)
    public Group mGroup;

    /**
     * Holds the first words of the names of users currently typing. showTyping fills and empties
     * it, hideLoading reads it, and showEmptyState clears it.
     */
    public Set<String> typingUsers = new HashSet<>();

    /**
     * Each call builds a new API service from the application's Retrofit instance and gives the
     * presenter a fresh ChatMessageQueue.
     */
    @Override
    public ChatPresenter createPresenter() {
        DalvivelApiService api = DalvivelApplication.getRetrofit(getContext())
            .create(DalvivelApiService.class);
        ChatPresenter chatPresenter =
            new ChatPresenter(api, new ChatMessageQueue());
        chatPresenter.subscription = DalvivelApplication.getImageCache(getContext());
        return chatPresenter;
    }

    @Override public void setLoading(boolean active) {}

    /**
     * This flag drives the refresh indicator, not an error view.
     */
    @Override public void setLoadMoreError(boolean active) {
        FragmentVisibilityHelper.setRefreshing(this, active);
    }

    /**
     * Writes the status line by priority: a connecting message while the presenter is not
     * connected, otherwise who is typing, otherwise the participant count. With typers {"Ann",
     * "Bob"} the two-name string is used, with the names in the set's unspecified order. Three or
     * more typers get the generic string.
     */
    @Override public void hideLoading() {
        if (!presenter.isConnected()) {
            statusView.setText(mChatStatusConnecting);
        } else if (!typingUsers.isEmpty()) {
            Object[] objs = typingUsers.toArray();
            String message;
            if (objs.length == 1) {
                message = getString(R.string.text_chat_typing_single, objs[0]);
                statusView.setText(message);
            } else if (objs.length == 2) {
                message = getString(R.string.text_chat_typing_two, objs[0], objs[1]);
                statusView.setText(message);
            } else if (objs.length > 2) {
                statusView.setText(R.string.text_chat_typing_many);
            }
        } else {
            // The count both picks the plural form and fills the placeholder; in English, 1
            // selects the "one" form and 5 the "other" form.
            String message = getResources().getQuantityString(R.plurals.chat_participants,
                    mChatParticipantCount, mChatParticipantCount);
            statusView.setText(message);
        }
    }

    @Override public void showEmptyState() {
        // Clearing the typing names makes the next hideLoading, if connected, fall back to the
        // participant count.
        typingUsers.clear();
    }

    @Override public void onDestroyView() {
        // The layout listener captures mRecyclerView and adapter, so it is detached before the
        // view goes. The null checks cover a view that was never bound.
        if (mRecyclerView != null) {
            if (layoutChangeListener != null) {
                mRecyclerView.removeOnLayoutChangeListener(layoutChangeListener);
                layoutChangeListener = null;
            }
        }
        super.onDestroyView();
        // The toolbar content outlives this fragment's view, so it is hidden and its references
        // dropped. This also makes updateHeader return early until onViewCreated runs again.
        if (toolbarContent != null) {
            toolbarContent.setVisibility(View.GONE);
        }
        toolbarContent = null;
        groupImage = null;
        groupName = null;
        statusView = null;
    }

    @Override public String getTitle(){
        return b.w.u.c(getContext());
    }

    @SuppressWarnings("unchecked")
    @Override public void showItems(List<ChatMessage> data) {
        adapter.addItems((List) data);
    }

    @SuppressWarnings("unchecked")
    @Override public void setData(List<ChatMessage> messages) {
        // Replaces the whole list and jumps to the newest item, and only then asks the presenter
        // to connect, so a connect attempt follows each full load.
        adapter.items.clear();
        adapter.items.addAll((List) messages);
        adapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        presenter.connectStomp();
    }

    @Override public List<ChatMessage> getData() {
        return adapter.items;
    }

    @Override public String getChatId() {
        return mChatId;
    }

    @Override public int getGroupId() {
        // Returns 0 when no group is set.
        return mGroup != null ? mGroup.getId() : 0;
    }

    @Override public void loadData(boolean force) {
        // Clearing the offset makes a reload restart paging with a null offset. mGroup must be
        // non-null here.
        mPageOffset = null;
        presenter.loadMessages(force, mGroup.getId(), null);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        // Runs on every visibility change so the toolbar header is shown or hidden with the
        // fragment. Notifications are cleared only when the fragment becomes visible.
        updateHeader();
        if (mGroup != null && !hidden) {
            // Clears this group's notifications in three ways: through the dismiss receiver, by
            // chat id in NotificationCleaner once a chat id is known, and with the group id used
            // as the notification id.
            ChatNotificationDismissReceiver.cancelGroup(getContext(), mGroup.getId());
            if (mChatId != null) {
                NotificationCleaner.deleteByChatId(mChatId);
            }
            Context context = getContext();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.cancel(mGroup.getId());
        }
    }

    @Override public void onPause() {
        // Any running timer is dropped here, and onStop starts a fresh one.
        super.onPause();
        cancelDisconnectTimer();
    }

    @Override public void onResume() {
        super.onResume();
        // Coming back within the minute cancels the pending disconnect. If the connection is
        // already gone, a forced reload runs.
        cancelDisconnectTimer();
        if (!presenter.isConnected()) {
            loadData(true);
        }
        if (mGroup != null) {
            ChatNotificationDismissReceiver.cancelGroup(getContext(), mGroup.getId());
            if (mChatId != null) {
                NotificationCleaner.deleteByChatId(mChatId);
            }
            Context context = getContext();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.cancel(mGroup.getId());
        }
    }

    @Override public void onStop() {
        super.onStop();
        // Cancelling first keeps at most one timer alive if onStop runs again.
        cancelDisconnectTimer();
        // Disconnects from the chat server once the screen has been stopped for a minute
        TimeUnit unit = TimeUnit.MINUTES;
        Scheduler scheduler = Schedulers.computation();
        disconnectTimer =
            Completable.timer(1L, unit, scheduler)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> {
                        presenter.disconnectStomp();
                    },
                    error -> {
                        // On a timer error the connection is dropped as well.
                        Log.e(TAG, "Chat disconnect timer finished with error", error);
                        presenter.disconnectStomp();
                    }
                );
    }

    /**
     * Disposes the timer so its disconnect never fires, and clears the field so a second call does
     * nothing. It is called from onPause, onResume, onStop and onLowMemory.
     */
    public final void cancelDisconnectTimer() {
        if (disconnectTimer != null) {
            disconnectTimer.dispose();
            disconnectTimer = null;
        }
    }

    /**
     * Stores the chat id the presenter reports. getChatId returns it, and the send button needs it
     * to be non-null to send over the client.
     */
    @Override public void showError(String chatId) {
        mChatId = chatId;
    }

    /**
     * Stores the paging offset. The adapter's load listener passes it to loadMessages and stops
     * asking once it is null.
     */
    @Override public void setTitle(String pageOffset) {
        mPageOffset = pageOffset;
    }

    @Override public void addPendingMessage(ChatMessage pendingMessage) {
        // Appends the locally created message and notifies only that insert, then scrolls only if
        // the user is already near the end.
        adapter.items.add(pendingMessage);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        int count = adapter.getItemCount();
        if (count > 0) {
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            // Example: after the insert there are 20 items. With the last visible item at 17, 20 -
            // 17 = 3 < 4 and the list scrolls to 19. With it at 15 the gap is 5 and the position
            // is kept.
            if (manager instanceof LinearLayoutManager
                    && Math.abs(count - ((LinearLayoutManager) manager).findLastVisibleItemPosition()) < 4) {
                mRecyclerView.smoothScrollToPosition(count - 1);
            }
        }
    }

    @Override public void setChatMuted(boolean enabled) {
        mChatMuted = enabled;
        if (getActivity() != null) getActivity().invalidateOptionsMenu(); // the menu item's title shows the state
        if (mGroup != null) {
            // The preference key "push.disable_chat.<groupId>" holds the mute flag. Unmuting
            // removes the key, so the read in onViewCreated falls back to false.
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(getContext());
            if (enabled) {
                sharedPreferences.edit()
                        .putBoolean("push.disable_chat." + mGroup.getId(), true)
                        .apply();
            } else {
                sharedPreferences.edit()
                        .remove("push.disable_chat." + mGroup.getId())
                        .apply();
            }
        }
    }

    @Override public void showParticipants(List<User> participants) {
        // Only the count is kept; the status line picks it up on the next hideLoading (status update).
        mChatParticipantCount = participants.size();
    }

    @Override public void showTyping(ChatTypingMessage message) {
        if (message.isTyping()) {
            // Keys by the first space-separated word of the sender's name, so "Ann Lee" becomes
            // "Ann" and two typists with the same first word share one entry. Repeated start
            // events add nothing, and removing an absent name does nothing.
            typingUsers.add(message.getSourceName().split(" ")[0]);
        } else {
            typingUsers.remove(message.getSourceName().split(" ")[0]);
        }
    }

    @Override public void addMessage(ChatMessage message) {
        adapter.updateMessage(message);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions do nothing without a group.
        if (mGroup != null) {
            if (item.getItemId() == R.id.mute_group_chat) {
                ChatPresenter presenter = this.presenter;
                int id = mGroup.getId();
                boolean muted = !mChatMuted;
                // The view is updated first, so the menu title and the preference change right
                // away. The same key then goes to the server with "true" or "false", subscribed on
                // the io scheduler, with the result observed on the main thread by
                // EmptyChatObserver.
                presenter.getView().setChatMuted(muted);
                String key = "push.disable_chat." + id;
                PropertyDto dto = new PropertyDto(key, String.valueOf(muted));
                Completable request = presenter.api.setProperty(dto);
                Completable scheduledRequest = request.subscribeOn(Schedulers.io());
                scheduledRequest.observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyChatObserver(presenter));
            }
        }
        // Returns false even after handling the mute item, so normal menu processing continues.
        return false;
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.mute_group_chat);
        if (item != null) {
            item.setTitle(mChatMuted ? R.string.action_unmute_chat : R.string.action_mute_chat);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);

        Activity activity = getActivity();
        // The header views live in the activity's layout. Without an activity they stay null and
        // updateHeader returns early.
        if (activity != null) {
            toolbarContent = activity.findViewById(R.id.group_chat_toolbar_content);
            groupImage = (ImageView) activity.findViewById(R.id.group_image);
            groupName = (TextView) activity.findViewById(R.id.group_name);
            groupLabel = (TextView) activity.findViewById(R.id.group_label);
            statusView = (TextView) activity.findViewById(R.id.chat_status);
        }

        adapter = new GroupChatAdapter(getContext());
        // Paging back is requested only while an offset is known, and the load is always forced.
        adapter.loadListener = () -> {
            if (mPageOffset != null) {
                presenter.loadMessages(true, mGroup.getId(), mPageOffset);
            }
        };
        adapter.itemListener = message -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.title_actions);
            builder.items(R.array.chat_message_actions);
            // The callback ignores which entry was picked, so any choice copies the message, using
            // the sender's name as the clip label and the body as the text.
            builder.itemsCallback((dialogInterface, itemView, which, sequence) -> {
                Context context = getContext();
                // The context is read again when an item is chosen, because the fragment may have
                // been detached while the dialog was open.
                if (context != null) {
                    ClipboardManager clipboard =
                            (ClipboardManager) context.getSystemService(
                                    Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText(message.getSourceName(),
                                message.getBody());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, R.string.clipboard_copied, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
            builder.cancelable(true);
            builder.canceledOnTouchOutside(true);
            builder.negativeText(android.R.string.cancel);
            builder.show();
        };
        mRecyclerView.setAdapter(adapter);
        // Smooth scrolls from addPendingMessage go through this manager's slower scroller.
        mRecyclerView.setLayoutManager(new SlowScrollLinearLayoutManager(getContext()));
        // The date headers are built on the same adapter that holds the messages.
        mRecyclerView.addItemDecoration(
                new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(new GroupChatDateHeaderAdapter(adapter)));
        // Keeps the newest message in view when the list gets shorter, e.g. when the keyboard opens
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                // Posting defers the jump until the current layout pass ends, when the new height
                // is in effect.
                mRecyclerView.post(() -> mRecyclerView.scrollToPosition(adapter.getItemCount() - 1));
            }
        };
        mRecyclerView.addOnLayoutChangeListener(layoutChangeListener);

        updateHeader();

        if (mGroup != null) {
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(getContext());
            // Mute state is read before the status update (hideLoading) and before the options menu is prepared.
            // Without a group it keeps its restored value.
            mChatMuted =
                    sharedPreferences.getBoolean("push.disable_chat." + mGroup.getId(), false);
        }

        // Fills the status line now that statusView has been looked up.
        hideLoading();
    }

    public final void updateHeader() {
        // No toolbar views means no activity was found or the view was destroyed. Past this point
        // mGroup must be non-null.
        if (toolbarContent == null) {
            return;
        }
        if (isHidden()) {
            toolbarContent.setVisibility(View.GONE);
        } else {
            toolbarContent.setVisibility(View.VISIBLE);
        }
        groupName.setText(mGroup.getFriendlyName());
        // Sizing waits for a layout pass so that groupImage has a real height. The listener
        // removes itself, so it runs once per updateHeader call.
        groupImage.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override public void onGlobalLayout() {
                                groupImage.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                // Setting the width to the measured height makes the image square;
                                // for example, 48 px high becomes 48 by 48.
                                groupImage.getLayoutParams().width = groupImage.getHeight();
                                if (mGroup.getLogoUrl() != null) {
                                    // With a logo, the letter label is cleared and the tint
                                    // removed, then the logo loads with a rounded-corner
                                    // transform.
                                    groupLabel.setText(null);
                                    groupImage.clearColorFilter();
                                    RequestCreator request =
                                            Picasso.get().load(mGroup.getLogoUrl());
                                    request.transform(new RoundedCornerTransform(5, 0));
                                    request.into(groupImage, null);
                                } else {
                                    // Without a logo, the first character of the friendly name is
                                    // drawn over a rounded rectangle tinted with the group's
                                    // header color. This needs a non-empty name.
                                    groupLabel.setText(
                                            mGroup.getFriendlyName().toCharArray(), 0, 1);
                                    groupLabel.setTextColor(mGroup.getTextColor());
                                    groupImage.setImageResource(R.drawable.bg_rounded_rect);
                                    groupImage.setColorFilter(mGroup.getHeaderColor());
                                }
                            }
                        });
    }
}

/*
 * Hosts one chat conversation and builds the toolbar header for it. It reads the conversation,
 * chat id and notification flag from the launching Intent, then hosts a ChatFragment for that chat
 * id. The header shows a name, an avatar, an online dot and a status line that ChatFragment writes
 * into. When no conversation was passed, it fetches one by id on an IO thread and hands the result
 * to ChatConversationConsumer on the main thread; a load error shows a toast and closes the
 * screen. While started it listens on EventBus for online-status events.
 */
package com.dalvivel.android.component.chat.v2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bundle.ParcelBundler;
import app.chat.NotificationCleaner;
import app.loading.event.OnlineStatusEvent;
import app.transform.RoundedCornerTransform;
import f.c.a.i.chat.session.ChatConversationConsumer;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.ChatConversation;
import com.dalvivel.android.model.Group;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class ChatActivity extends BaseToolbarFragmentActivity {

    /**
     * Passes the conversation as a Parceler-wrapped extra under the key onCreate reads, so the
     * header can be drawn without a fetch.
     */
    public static void start(Context context, ChatConversation conversation) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extra_chat", Parcels.wrap(conversation));
        context.startActivity(intent);
    }

    @State(ParcelBundler.class) public ChatConversation mChatConversation;

    @State public String mChatId;
    public View onlineStatusView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView labelView;
    public TextView statusView;

    /**
     * True when the Intent carried extra_notification_reference; back navigation then also opens
     * MainActivity.
     */
    @State public boolean mNotificationReference;

    /**
     * Holds the pending chat fetch started in onCreate; onDestroy disposes it so a late result is
     * dropped.
     */
    public Disposable subscription;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    public Fragment createFragment() {
        // Uses mChatId as filled from the Intent in onCreate; the fragment receives it under the
        // chatId argument key.
        String chatId = this.mChatId;
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        Fragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void bindToolbarViews() {
        // Returns without inflating when no conversation is known, which leaves every toolbar view
        // field null.
        if (mChatConversation == null) return;

        setTitle("");

        ViewStub stub = findViewById(R.id.toolbar_stub);
        // Only type "group" gets the group layout; every other type, including null, gets the
        // direct layout.
        stub.setLayoutResource("group".equals(mChatConversation.getType()) ? R.layout.chat_toolbar_group : R.layout.chat_toolbar_direct);
        // A ViewStub inflates only once, so this must not run twice; updateHeader calls it only
        // while nameView is still null.
        View view = stub.inflate();
        avatarView = view.findViewById(R.id.group_image);
        nameView = view.findViewById(R.id.group_name);
        labelView = view.findViewById(R.id.group_label);
        statusView = view.findViewById(R.id.chat_status);
        onlineStatusView = view.findViewById(R.id.online_status);
    }

    public final void updateHeader() {
        if (mChatConversation == null) return;

        // Inflates the toolbar lazily if bindToolbarViews has not run yet.
        if (nameView == null) bindToolbarViews();
        nameView.setText(mChatConversation.getName());

        ChatConversation.Participant participant = mChatConversation.findMainParticipant();
        if (participant != null) {
            nameView.setText(participant.getName());
            updateOnlineStatus(participant);
        }

        // Avatar work waits for a layout pass because the width is set from the measured height,
        // which makes the avatar square. The listener removes itself, so it runs once for each
        // updateHeader call.
        avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                avatarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                avatarView.getLayoutParams().width = avatarView.getHeight();

                // If the conversation is gone by layout time, only the square sizing is applied.
                if (mChatConversation == null) return;
                // Group chats and chats with a single participant show the first one, direct chats the second.
                ChatConversation.Participant participant;
                if (mChatConversation.getParticipants().isEmpty()) {
                    participant = null;
                } else if ("group".equals(mChatConversation.getType()) || mChatConversation.getParticipants().size() < 2) {
                    participant = mChatConversation.getParticipants().get(0);
                } else if ("direct".equals(mChatConversation.getType())) {
                    participant = mChatConversation.getParticipants().get(1);
                } else {
                    participant = null;
                }
                // No participant is chosen when the list is empty, or when the type is neither
                // group nor direct and there are two or more participants.
                if (participant == null) return;
                if ("group".equals(mChatConversation.getType())) {
                    // Groups are looked up by the chosen participant's id; an unknown id leaves
                    // the avatar unstyled.
                    Group group = mChatConversation.getGroups().get(participant.getId());
                    if (group == null) return;

                    String logo = group.getLogoUrl();
                    int headerColor = group.getHeaderColor();
                    int textColor = group.getTextColor();
                    // With a logo URL, the label is cleared and the image is loaded with rounded
                    // corners. Without one, the first letter of the conversation name is drawn
                    // over a rounded rectangle tinted with the group's header color.
                    if (logo != null) {
                        if (labelView != null) labelView.setText(null);
                        avatarView.clearColorFilter();
                        RequestCreator request = Picasso.get().load(logo);
                        request.transform(new RoundedCornerTransform(5, 0));
                        request.into(avatarView, null);
                    } else {
                        if (labelView != null) {
                            labelView.setText(mChatConversation.getName().toCharArray(), 0, 1);
                            labelView.setTextColor(textColor);
                        }
                        avatarView.setImageResource(R.drawable.bg_rounded_rect);
                        avatarView.setColorFilter(headerColor);
                    }

                } else if ("direct".equals(mChatConversation.getType())) {
                    // The numeric user id is the last colon-separated part of the participant id;
                    // for example, an id ending in ":42" gives 42. A non-numeric tail makes
                    // Integer.valueOf throw NumberFormatException.
                    String[] userIdParts = participant.getId().split(":");
                    int userId = Integer.valueOf(userIdParts[userIdParts.length-1]);

                    RequestCreator request = Picasso.get().load(b.w.u.c(userId));
                    request.placeholder(R.drawable.ic_user_default_avatar);
                    request.into(avatarView, null);
                }
            }
        });

    }

    public final void onChatLoadError(Throwable e) {
        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling finishes this screen, a chat opened from a notification
        // also starts MainActivity.
        if (mNotificationReference) {
            MainActivity.start((Context) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate, so the fields are set before any
        // base-class setup runs.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An explicit extra_chat_id is kept only when no conversation object came along; a
            // passed conversation's own id replaces it.
            mChatId = extras.getString("extra_chat_id");
            mChatConversation = Parcels.unwrap( extras.getParcelable("extra_chat") );
            if (mChatConversation != null) {
                mChatId = mChatConversation.getId();
            }
            mNotificationReference = extras.getBoolean("extra_notification_reference", false);
        }
        super.onCreate(savedInstanceState);
        setTitle(R.string.message_loading);
        setHomeButtonEnabled(true);

        // Without a conversation, the chat is fetched by mChatId. Any earlier fetch is disposed
        // first, so only one result can arrive.
        if (mChatConversation == null) {
            if (subscription != null) {
                subscription.dispose();
                subscription = null;
            }
            subscription = DalvivelApplication
                    .getRetrofit(this)
                    .create(DalvivelApiService.class)
                    .getChat(mChatId)
                    .map(ChatConversation::new)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChatConversationConsumer(this), this::onChatLoadError);
        } else {
            bindToolbarViews();
            updateHeader();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineUpdate(OnlineStatusEvent event) {
        // The event's contents are not read; each event re-reads the stored flag for the main
        // participant.
        if (mChatConversation == null) return;
        ChatConversation.Participant participant = mChatConversation.findMainParticipant();
        if (participant == null) return;
        updateOnlineStatus(participant);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears this chat's notifications every time the screen returns to the front.
        NotificationCleaner.deleteByChatId(mChatId);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void updateOnlineStatus(ChatConversation.Participant participant) {
        // Does nothing before the toolbar is inflated. Online state comes from the users_online
        // preferences keyed by participant id and defaults to offline. INVISIBLE keeps the dot's
        // space in the layout.
        if (onlineStatusView == null) return;
        String profileId = participant.getId();
        SharedPreferences sp = getSharedPreferences("users_online", Context.MODE_PRIVATE);
        boolean online = sp.getBoolean(profileId, false);
        onlineStatusView.setVisibility(online ? View.VISIBLE : View.INVISIBLE);
    }

}

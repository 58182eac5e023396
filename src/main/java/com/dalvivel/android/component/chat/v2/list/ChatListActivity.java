/*
 * Hosts the chat list screen. start() packs a Group into the launch Intent, onCreate unpacks it
 * into mGroup, and createFragment passes that group to a new ChatListFragment as its arguments.
 * mGroup is also kept across recreation through Icepick state.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity;
import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;
import f.c.a.i.chat.session.conversations.ChatListFragmentArgs;

import icepick.State;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class ChatListActivity extends BaseToolbarFragmentActivity {

    /**
     * Parcel-bundled so it can be saved to state; it stays null when the activity is launched
     * without the extra.
     */
    @State(ParcelBundler.class)
    public Group mGroup;

    @Override
    public Fragment createFragment() {
        ChatListFragmentArgs args = new ChatListFragmentArgs(mGroup);
        Fragment fragment = new ChatListFragment();
        fragment.setArguments(args.arguments);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void start(Context context, Group group) {
        Intent starter = new Intent(context, ChatListActivity.class);
        // The Group is wrapped as a Parcelable; onCreate unwraps it from the same "extra_group"
        // key.
        starter.putExtra("extra_group", Parcels.wrap(group));
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            // Runs before super.onCreate, so mGroup is already set when the base class begins its
            // setup.
            mGroup = (Group) Parcels.unwrap(intent.getParcelable("extra_group"));
        }
        setTitle(R.string.title_chats);
        super.onCreate(savedInstanceState);
        setHomeButtonEnabled(true);
    }
}

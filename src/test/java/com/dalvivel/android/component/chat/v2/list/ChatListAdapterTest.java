/*
 * Checks the rows ChatListAdapter builds. Each test places a RecyclerView in a bare Robolectric
 * activity, gives the adapter ChatConversation models made from the API's DTOs, and forces one
 * 800×1600 measure and layout so the rows exist as child views. A ChatTestServer is created before
 * each test and closed after it. The first test creates a direct chat as alice and opens a second
 * websocket connection with bob's bearer token. It waits until the API reports a last message for
 * that chat, then sets the online flag and checks both rows. The second test checks that a DTO
 * whose type is null still shows its name.
 */
package com.dalvivel.android.component.chat.v2.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatTestServer;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.ChatConversationCreateDto;
import com.dalvivel.android.data.api.dto.ChatConversationDto;
import com.dalvivel.android.model.ChatConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.a.a.t;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.nihe.mobile.R;

/** The conversation rows as alice sees them: last message with its sender, online dot of the other user. */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {
    private ChatTestServer chat;

    @Before
    public void start() throws Exception {
        chat = new ChatTestServer();
    }

    @After
    public void stop() throws Exception {
        chat.close();
    }

    @Test
    public void rowsShowLastMessageAndOnlineDot() throws Exception {
        DalvivelApiService api = chat.api("alice");
        // The arguments ("direct", 100, 2) use the same 2 that appears below in the online key
        // uri:user:2.
        String direct = api.createChat(new ChatConversationCreateDto("direct", 100, 2)).blockingGet().getId();
        o.a.a.u bob = j.b.n0.a_2.a(t.OKHTTP, chat.server.webSocketUrl(),
                Collections.singletonMap("Authorization", "Bearer " + chat.server.accessToken("bob")));
        bob.a();
        ChatTestServer.await(bob::e);
        bob.a("/chat/" + direct, "{\"body\": \"see you at 5\", \"type\": \"text\", \"deliveryId\": \"android:b1\"}").blockingAwait();
        // Polling until getLastMessage is non-null means the list fetched next already carries
        // bob's message.
        ChatTestServer.await(() -> api.getChat(direct).blockingGet().getLastMessage() != null);

        List<ChatConversation> conversations = new ArrayList<>();
        // The models keep the server's order, and the row checks depend on it: the group first,
        // the direct chat second.
        for (ChatConversationDto dto : api.getChats().blockingGet()) conversations.add(new ChatConversation(dto));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what StompManager stores from an online-user frame
        activity.getSharedPreferences("users_online", Context.MODE_PRIVATE).edit().putBoolean("uri:user:2", true).commit();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChatListAdapter adapter = new ChatListAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setItems(conversations);
        // RecyclerView creates child rows only on layout, so without this measure and layout
        // getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);

        // Two rows: the group "Team" and the new direct chat.
        assertEquals(2, list.getChildCount());
        View group = list.getChildAt(0);
        assertEquals("Team", ((TextView) group.findViewById(R.id.chat_name)).getText().toString());
        // The subtitle is the sender's first name, a colon and the body. The direct row gives
        // "Bob: see you at 5" from sender "Bob Jones".
        assertEquals("Bob: old 25", ((TextView) group.findViewById(R.id.chat_subtitle)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("Bob Jones", ((TextView) row.findViewById(R.id.chat_name)).getText().toString());
        assertEquals("Bob: see you at 5", ((TextView) row.findViewById(R.id.chat_subtitle)).getText().toString());
        // The dot is visible because users_online holds true under uri:user:2.
        assertEquals(View.VISIBLE, row.findViewById(R.id.online_status).getVisibility());
        bob.b();
    }

    @Test
    public void aConversationWithNoTypeIsListed() throws Exception {
        ChatConversationDto team = chat.api("alice").getChats().blockingGet().get(0);
        team.setType(null); // as from a server that sends no "type"
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChatListAdapter adapter = new ChatListAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // There is a single conversation, so child 0 is its row.
        adapter.setItems(Collections.singletonList(new ChatConversation(team)));
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        assertEquals("Team", ((TextView) list.getChildAt(0).findViewById(R.id.chat_name)).getText().toString());
    }
}

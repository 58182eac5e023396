package com.dalvivel.android.component.notes.details;

import static com.dalvivel.android.component.notes.NotesTesting.group;
import static com.dalvivel.android.component.notes.NotesTesting.idle;
import static com.dalvivel.android.component.notes.NotesTesting.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.notes.GroupNotesFragment;
import app.notify.LinkOpener;

import b.w.u;

import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.component.notes.edit.EditNoteActivity;
import com.dalvivel.android.model.Note;
import com.dalvivel.android.data.api.dto.NoteDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = NotesTesting.App.class)
public class NoteDetailsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = NotesTesting.start();
    }

    @After
    public void tearDown() throws Exception {
        NotesTesting.stop(server);
    }

    /** The screen a link opens, as LinkOpener starts it. */
    private NoteDetailsActivity follow(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LinkOpener.open(from, Uri.parse(server.url() + link)));
        Intent started = shadowOf(from).getNextStartedActivity();
        NoteDetailsActivity screen = Robolectric.buildActivity(NoteDetailsActivity.class, started).setup().get();
        idle();
        return screen;
    }

    @Test
    public void readsNotesLinkedByIdAndByName() {
        int id = note(server, "rota", "Rota", "<p>Mon: Bob</p>", false).get("id").getAsInt();
        note(server, "contacts", "Contacts", "<p>Bob 0123</p>", false);

        NoteDetailsActivity byId = follow("notes/" + id + "?group=10");
        assertEquals("Rota", byId.getTitle());
        assertEquals("<p>Mon: Bob</p>", byId.mNote.getViewContent());
        assertEquals(View.VISIBLE, byId.mContent.getVisibility());

        NoteDetailsActivity byName = follow("groups/team/notes/contacts");
        assertEquals("Contacts", byName.getTitle());
    }

    @Test
    public void readsTheOfflineCopyWithoutTheServer() {
        Note copy = new Note();
        copy.setId(77);
        copy.setGroupId(10);
        copy.setFriendlyName("Evacuation plan");
        copy.setViewContent("<p>Exit B</p>");
        u.b().a(realm -> realm.b(copy));

        NoteDetailsActivity screen = follow("notes/77?group=10");
        assertEquals("Evacuation plan", screen.getTitle());
        assertEquals("<p>Exit B</p>", screen.mNote.getViewContent());
    }

    @Test
    public void editsTheNoteAndShowsTheSavedVersion() {
        Note shown = new Note(new Gson().fromJson(note(server, "rota", "Rota", "<p>Mon: Bob</p>", false), NoteDTO.class));
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), NoteDetailsActivity.class);
        launch.putExtra("extra_group", org.parceler.Parcels.wrap(group()));
        launch.putExtra("extra_note", org.parceler.Parcels.wrap(shown));
        NoteDetailsActivity screen = Robolectric.buildActivity(NoteDetailsActivity.class, launch).setup().get();
        idle();

        screen.mFabEdit.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class, edit.intent).setup().get();
        assertEquals("Rota", editor.mTitleEdit.getText().toString());
        editor.mTitleEdit.setText("Rota (May)");
        editor.mRichEdit.getRichEditor().setHtml("<p>Mon: Alice</p>");
        shadowOf(editor).clickMenuItem(uk.nihe.mobile.R.id.action_save);
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_CANCELED, shadowOf(editor).getResultIntent());
        idle();

        JsonObject saved = server.table("notes").get(shown.getId());
        assertEquals("Rota (May)", saved.get("friendlyName").getAsString());
        assertEquals("<p>Mon: Alice</p>", saved.get("viewContent").getAsString());
        assertEquals("Rota (May)", screen.getTitle());
        assertEquals("<p>Mon: Alice</p>", screen.mNote.getViewContent());
    }

    @Test
    public void listsDashboardsAndOpensOneInTheDashboardView() throws Exception {
        note(server, "minutes", "Minutes", "<p>1</p>", false);
        note(server, "sales", "Sales", "https://dash.example/sales", true);
        GroupNotesFragment dashboards = NotesTesting.open(NotesTesting.signedIn(), uk.nihe.mobile.R.id.navigation_dashboards);
        assertEquals(1, dashboards.adapter.items.size());

        dashboards.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(uk.nihe.mobile.R.id.root).performClick();
        Intent opened = shadowOf(dashboards.requireActivity()).getNextStartedActivity();
        NoteDetailsActivity screen = Robolectric.buildActivity(NoteDetailsActivity.class, opened).setup().get();
        idle();
        assertEquals(View.VISIBLE, screen.mDashboardContent.getVisibility());
        assertEquals(View.GONE, screen.mFabEdit.getVisibility());
        assertEquals("https://dash.example/sales", shadowOf(screen.mDashboardContent).getLastLoadedUrl());
    }
}

/*
 * Opens NoteDetailsActivity in the ways the app does: from a link handled by LinkOpener, from a
 * row of the notes list, and from the dashboards list. It checks the note shown, its offline copy,
 * editing through EditNoteActivity, and dashboard display in a web view. follow() resolves a link
 * and builds the screen from the intent LinkOpener starts. notes() signs in and opens the notes
 * section so tapNote can start the screen from a row. Server replies are handled when idle()
 * drains the main looper.
 */
package com.dalvivel.android.component.notes.details;

import static com.dalvivel.android.component.notes.NotesTesting.idle;
import static com.dalvivel.android.component.notes.NotesTesting.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.notes.GroupNotesFragment;
import app.notify.LinkOpener;

import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.notes.NotesFragment;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.component.notes.edit.EditNoteActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import uk.nihe.mobile.R;

public class NoteDetailsActivityTest extends NotesTesting.Case {
    private NotesFragment notes() throws Exception {
        return NotesTesting.open(NotesTesting.signedIn(), R.id.navigation_notes);
    }

    /** The screen a link opens, as LinkOpener starts it. */
    private NoteDetailsActivity follow(String link) {
        // A bare activity serves as the link's origin. open() must report the link as handled, and
        // the intent it records is the one the details screen is built from.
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

        // The same screen accepts two link forms: a note id with the group as a query parameter,
        // and a note name under a group path.
        NoteDetailsActivity byId = follow("notes/" + id + "?group=10");
        assertEquals("Rota", byId.getTitle());
        assertEquals("<p>Mon: Bob</p>", byId.mNote.getViewContent());
        assertEquals(View.VISIBLE, byId.mContent.getVisibility());

        NoteDetailsActivity byName = follow("groups/team/notes/contacts");
        assertEquals("Contacts", byName.getTitle());
    }

    @Test
    public void readsTheOfflineCopyWithoutTheServer() throws Exception {
        int id = note(server, "plan", "Evacuation plan", "<p>Exit B</p>", false).get("id").getAsInt();
        NotesFragment notes = notes();
        notes.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actions_menu).performClick();
        NotesTesting.tapSheetItem(notes, R.id.action_save_offline);
        // The server row is deleted after the offline save, so the title and content that follow
        // can only come from the stored copy. No toast is raised for the missing row.
        server.table("notes").remove(id);

        NoteDetailsActivity screen = NotesTesting.tapNote(notes, 0);
        assertEquals("Evacuation plan", screen.getTitle());
        assertEquals("<p>Exit B</p>", screen.mNote.getViewContent());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void editsTheNoteAndShowsTheSavedVersion() throws Exception {
        int id = note(server, "rota", "Rota", "<p>Mon: Bob</p>", false).get("id").getAsInt();
        // The only seeded note is row 0 of the list.
        NoteDetailsActivity screen = NotesTesting.tapNote(notes(), 0);

        screen.mFabEdit.performClick();
        // The edit FAB starts the editor for a result, which Robolectric only records. The editor
        // is therefore built from that intent, saved, and its result fed back to the details
        // screen.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class, edit.intent).setup().get();
        assertEquals("Rota", editor.mTitleEdit.getText().toString());
        editor.mTitleEdit.setText("Rota (May)");
        editor.mRichEdit.getRichEditor().setHtml("<p>Mon: Alice</p>");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        // The server row keeps the id note() returned, so the edit updated it rather than adding a
        // note.
        JsonObject saved = server.table("notes").get(id);
        assertEquals("Rota (May)", saved.get("friendlyName").getAsString());
        assertEquals("<p>Mon: Alice</p>", saved.get("viewContent").getAsString());
        assertEquals("Rota (May)", screen.getTitle());
        assertEquals("<p>Mon: Alice</p>", screen.mNote.getViewContent());
    }

    @Test
    public void editsANoteLinkedByName() {
        int id = note(server, "contacts", "Contacts", "<p>Bob 0123</p>", false).get("id").getAsInt();
        // Opened by name rather than id, the screen still saves the edit to the row with the
        // seeded id.
        NoteDetailsActivity screen = follow("groups/team/notes/contacts");

        screen.mFabEdit.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class, edit.intent).setup().get();
        editor.mRichEdit.getRichEditor().setHtml("<p>Bob 0456</p>");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        assertEquals("<p>Bob 0456</p>", server.table("notes").get(id).get("viewContent").getAsString());
        assertEquals("<p>Bob 0456</p>", screen.mNote.getViewContent());
    }

    @Test
    public void listsDashboardsAndOpensOneInTheDashboardView() throws Exception {
        note(server, "minutes", "Minutes", "<p>1</p>", false);
        note(server, "sales", "Sales", "https://dash.example/sales", true);
        MainActivity main = NotesTesting.signedIn();
        NotesTesting.open(main, R.id.navigation_notes); // Pages first: Dashboards must not show its list
        GroupNotesFragment dashboards = NotesTesting.open(main, R.id.navigation_dashboards);
        // Of the two seeded notes, only the dashboard is listed here.
        assertEquals(1, dashboards.adapter.items.size());

        NoteDetailsActivity screen = NotesTesting.tapNote(dashboards, 0);
        // A dashboard note opens in the dashboard web view at the note's content URL, hides the
        // edit FAB and clears the loading view.
        assertEquals(View.VISIBLE, screen.mDashboardContent.getVisibility());
        assertEquals(View.GONE, screen.mFabEdit.getVisibility());
        assertEquals("https://dash.example/sales", shadowOf(screen.mDashboardContent).getLastLoadedUrl());
        assertEquals(View.GONE, screen.mLoadingView.getVisibility());
    }
}

/*
 * Drives the notes section of the main screen against the test server as alice of group 10. It
 * covers paging the list, a failed first load with retry, creating a note in EditNoteActivity,
 * discarding an unsaved one, saving a note offline, and deleting one through a row's bottom-sheet
 * menu. Rows are seeded with note() before the section opens, and replies are handled when idle()
 * drains the main looper. Outcomes are checked in the server's tables as well as in the fragment's
 * adapter and views.
 */
package com.dalvivel.android.component.notes;

import static com.dalvivel.android.component.notes.NotesTesting.idle;
import static com.dalvivel.android.component.notes.NotesTesting.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import b.w.u;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.notes.edit.EditNoteActivity;
import com.dalvivel.android.model.Note;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import uk.nihe.mobile.R;

public class NotesFragmentTest extends NotesTesting.Case {
    private NotesFragment notes() throws Exception {
        return NotesTesting.open(NotesTesting.signedIn(), R.id.navigation_notes);
    }

    @Test
    public void listsNotesPageByPageAndOpensOne() throws Exception {
        // Twelve page notes and one dashboard are seeded. The first page holds 10 rows, newest
        // first; after paging the list has 12, so the dashboard note is not listed here.
        for (int i = 1; i <= 12; i++) note(server, "note_" + i, "Note " + i, "<p>" + i + "</p>", false);
        note(server, "board", "Board", "https://dash.example/1", true);
        NotesFragment fragment = notes();
        assertEquals(10, fragment.adapter.items.size());
        assertEquals("Note 12", fragment.adapter.items.get(0).getFriendlyName());

        // Scrolling to the last row of the first page asks for the next page; idle() lets its
        // reply reach the adapter.
        fragment.mRecyclerView.scrollToPosition(9);
        idle();
        assertEquals(12, fragment.adapter.items.size());
        assertEquals("Note 1", fragment.adapter.items.get(11).getFriendlyName());
        // The list goes back to the top so that row 0 has a bound view holder for tapNote.
        fragment.mRecyclerView.scrollToPosition(0);
        idle();

        assertEquals("Note 12", NotesTesting.tapNote(fragment, 0).getTitle());
    }

    /** A failed first load (not yet a member) shows the error layout; its retry button loads the list. */
    @Test
    public void failedLoadShowsTheErrorAndRetryLoadsAgain() throws Exception {
        note(server, "rota", "Rota", "<p>Mon</p>", false);
        MainActivity main = NotesTesting.signedIn();
        // memberIds is taken off group 10 only after signedIn() returns and before the section
        // opens. The same element is put back before the retry, so only the first notes load runs
        // without it.
        JsonObject group = server.table("groups").get(10);
        JsonElement members = group.remove("memberIds");
        NotesFragment fragment = NotesTesting.open(main, R.id.navigation_notes);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.errorView).getVisibility());

        group.add("memberIds", members);
        fragment.getView().findViewById(R.id.retryButton).performClick();
        idle();
        assertEquals(1, fragment.adapter.items.size());
        assertEquals(View.VISIBLE, fragment.mRecyclerView.getVisibility());
    }

    @Test
    public void createsNoteInTheEditor() throws Exception {
        NotesFragment fragment = notes();
        fragment.mAddNoteFab.performClick();
        ShadowActivity host = shadowOf(fragment.requireActivity());
        // Robolectric records the started activity instead of running it. The editor is therefore
        // built from the recorded intent, and its result is handed back to the host with
        // receiveResult.
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();

        ActivityController<EditNoteActivity> editor = Robolectric.buildActivity(EditNoteActivity.class, request.intent).setup();
        editor.get().mTitleEdit.setText("Shopping");
        editor.get().mRichEdit.getRichEditor().setHtml("<p>milk</p>");
        shadowOf(editor.get()).clickMenuItem(R.id.action_save);
        host.receiveResult(request.intent, shadowOf(editor.get()).getResultCode(), shadowOf(editor.get()).getResultIntent());
        idle();

        // The seed has no notes (the discard test finds the table empty), so the only row is the
        // one the editor created, and the list shows it first.
        JsonObject created = server.table("notes").values().iterator().next();
        assertEquals("Shopping", created.get("friendlyName").getAsString());
        assertEquals("<p>milk</p>", created.get("content").getAsString());
        assertEquals("Shopping", fragment.adapter.items.get(0).getFriendlyName());
    }

    @Test
    public void leavingTheEditorByBackAndDiscardingCreatesNothing() throws Exception {
        NotesFragment fragment = notes();
        fragment.mAddNoteFab.performClick();
        ShadowActivity.IntentForResult request = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        ActivityController<EditNoteActivity> editor = Robolectric.buildActivity(EditNoteActivity.class, request.intent).setup();
        ((EditText) editor.get().findViewById(R.id.edit_title)).setText("Half written");

        // Back with an unsaved title opens a MaterialDialog whose negative button discards. The
        // editor then finishes with no result intent, and nothing reaches the server.
        editor.get().onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();

        assertTrue(editor.get().isFinishing());
        assertEquals(null, shadowOf(editor.get()).getResultIntent());
        assertTrue(server.table("notes").isEmpty());
    }

    @Test
    public void savesNoteOfflineFromItsSheet() throws Exception {
        // note() returns the inserted row, whose id the server assigns.
        int id = note(server, "rota", "Rota", "<p>Mon</p>", false).get("id").getAsInt();
        NotesFragment fragment = notes();
        View row = fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.actions_menu).performClick();
        NotesTesting.tapSheetItem(fragment, R.id.action_save_offline);

        Note stored = new RealmQuery<>(u.b(), Note.class).a("id", id).b();
        assertNotNull(stored);
        assertEquals("<p>Mon</p>", stored.getViewContent());
        // The offline_notes preference holds saved note ids as text; with one note saved, it is
        // just that id.
        assertEquals(String.valueOf(id), PreferenceManager.getDefaultSharedPreferences(fragment.getContext())
                .getString("offline_notes", null));
        assertEquals(View.VISIBLE, fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.offline_indicator).getVisibility());
    }

    @Test
    public void leavingBeforeTheSaveOfflineReplyArrivesIsSafe() throws Exception {
        note(server, "rota", "Rota", "<p>Mon</p>", false);
        NotesFragment fragment = notes();
        fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actions_menu).performClick();
        // The sheet item is tapped here rather than with tapSheetItem, which would idle. That way
        // the fragment is removed while the save-offline reply is still queued, and the idle that
        // follows delivers it.
        ListView sheet = NotesTesting.find(fragment.requireActivity().findViewById(R.id.bottom_sheet), ListView.class);
        for (int i = 0; i < sheet.getCount(); i++) {
            if (sheet.getItemIdAtPosition(i) == R.id.action_save_offline) sheet.performItemClick(null, i, R.id.action_save_offline);
        }
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        idle(); // the reply arrives

        // The latest dialog must not be left showing once the late reply is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletesNoteFromItsSheet() throws Exception {
        note(server, "old", "Old", "<p>old</p>", false);
        note(server, "new", "New", "<p>new</p>", false);
        NotesFragment fragment = notes();
        // Newest first puts "Old" at position 1, so deleting it leaves one row on the server and
        // only "New" in the list.
        fragment.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.actions_menu).performClick();
        NotesTesting.tapSheetItem(fragment, R.id.action_delete);

        assertEquals(1, server.table("notes").size());
        assertEquals(1, fragment.adapter.items.size());
        assertEquals("New", fragment.adapter.items.get(0).getFriendlyName());
    }
}

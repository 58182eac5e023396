package app.note.api;

import com.dalvivel.android.model.Note;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

/**
 * Typed to Note through MvpLceView; a loaded note arrives in showNote, a load is asked for with
 * loadNote.
 */
public interface NoteApi extends MvpLceView<Note> {
    void showNote(Note note);

    void loadNote(boolean cacheOnly);

    @Override
    default void setData(Note note) {
        showNote(note);
    }

    @Override
    default void loadData(boolean cacheOnly) {
        loadNote(cacheOnly);
    }
}

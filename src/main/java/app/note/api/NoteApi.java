package app.note.api;

import com.dalvivel.android.model.Note;

import f.h.a.c.g.d_2;

/**
 * Typed to Note through d_2; declares nothing of its own.
 */
public interface NoteApi extends d_2<Note> {
}

/*
 * Event object that carries one Note in a public field.
 */
package app.loading.event;

import com.dalvivel.android.model.Note;

public class NoteEvent {

    public Note note;

    public NoteEvent(Note note) {
        this.note = note;
    }
}

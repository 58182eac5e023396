/*
 * One shared function that passes each NoteDTO to NotesFragment.fillMissingContent and returns the
 * same object; any other input type throws ClassCastException at the cast.
 */
package app.notes.view;

import com.dalvivel.android.component.notes.NotesFragment;
import com.dalvivel.android.data.api.dto.NoteDTO;

import io.reactivex.functions.Function;

public final class NoteArgumentsApplier implements Function {
    @Override
    public final Object apply(Object dto) throws Exception {
        NoteDTO note = (NoteDTO) dto;
        NotesFragment.fillMissingContent(note);
        return note;
    }

    private NoteArgumentsApplier() {
    }

    public static final NoteArgumentsApplier INSTANCE = new NoteArgumentsApplier();
}

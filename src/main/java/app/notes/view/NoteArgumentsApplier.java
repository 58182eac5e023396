package app.notes.view;

import com.dalvivel.android.component.notes.NotesFragment;
import com.dalvivel.android.data.api.dto.NoteDTO;

import j.b.i0.n_2;

/**
 * Stateless mapper that runs NotesFragment.ensureContent on a NoteDTO and returns that same DTO.
 * Any other type fails the cast.
 */
public final class NoteArgumentsApplier implements n_2 {
    @Override
    public final Object a(Object dto) throws Exception {
        NoteDTO note = (NoteDTO) dto;
        NotesFragment.ensureContent(note);
        return note;
    }

    private NoteArgumentsApplier() {
    }

    public static final NoteArgumentsApplier INSTANCE = new NoteArgumentsApplier();
}

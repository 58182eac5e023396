package app.note.api;

import com.dalvivel.android.data.api.dto.NoteDTO;

import io.reactivex.functions.Function;

/**
 * Replaces missing view and edit contents of a loaded note with empty strings.
 */
public final class NoteDtoValidator implements Function {
    public static final NoteDtoValidator INSTANCE = new NoteDtoValidator();

    private NoteDtoValidator() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        NoteDTO dto = (NoteDTO) t;
        // Mutates the given DTO in place and passes that same object on downstream.
        NoteRepository.fillEmptyContentOnLoad(dto);
        return dto;
    }
}

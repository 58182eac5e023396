package app.note.api;

import com.dalvivel.android.data.api.dto.NoteDTO;

import io.reactivex.functions.Function;

/**
 * Replaces missing view and edit contents of a note with empty strings.
 */
public final class NoteDtoNormalizer implements Function {
    /**
     * Shared instance; the class holds no state, so one mapper serves every stream.
     */
    public static final NoteDtoNormalizer INSTANCE = new NoteDtoNormalizer();

    private NoteDtoNormalizer() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        NoteDTO dto = (NoteDTO) t;
        NoteRepository.fillEmptyContent(dto);
        return dto;
    }
}

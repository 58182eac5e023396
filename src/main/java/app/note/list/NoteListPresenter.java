package app.note.list;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Note;

import app.mvp.presenter.BasePresenter;

/**
 * A BasePresenter for notes with no behaviour of its own.
 */
public class NoteListPresenter extends BasePresenter<Object, Note> {
    public NoteListPresenter(DalvivelApiService apiService) {
        super(apiService);
    }
}

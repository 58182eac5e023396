/*
 * Presenter for a single note in an LCE view; it adds nothing to BasePresenter beyond passing the
 * API service up.
 */
package app.note.list;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Note;

import app.mvp.presenter.BasePresenter;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public class NoteListPresenter extends BasePresenter<MvpLceView<Note>, Note> {
    public NoteListPresenter(DalvivelApiService apiService) {
        super(apiService);
    }
}

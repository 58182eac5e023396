package app.notes.view;

import com.dalvivel.android.model.Note;

import app.presenter.view.PageView;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

/**
 * View for paged note lists, adding explicit show and hide of loading. A load's notes arrive in
 * showNotes, a further page's in appendNotes.
 */
public interface NotesView extends MvpLceView<List<Note>>, PageView<List<Note>> {
    void showLoading();

    void hideLoading();

    /** true once the server has no further page. */
    void setPaginationLocked(boolean locked);

    void loadNotes(boolean fromCache);

    void showNotes(List<Note> notes);

    void appendNotes(List<Note> notes);

    @Override
    default void loadData(boolean pullToRefresh) {
        loadNotes(pullToRefresh);
    }

    @Override
    default void setData(List<Note> notes) {
        showNotes(notes);
    }

    @Override
    default void showItems(List<Note> notes) {
        appendNotes(notes);
    }

    /** A failed further page leaves the list as it is. */
    @Override
    default void setLoadMoreError(boolean error) {
    }
}

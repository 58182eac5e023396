package app.notes.view;

import com.dalvivel.android.model.Note;

import app.presenter.view.PageView;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * View for paged note lists, adding explicit show and hide of loading.
 */
public interface NotesView extends d_2<List<Note>>, PageView<List<Note>> {
    void showLoading();

    void hideLoading();
}

package app.notes.view;

import j.b.f0.b_2;
import j.b.y;

/**
 * Observer that acts on errors only; emitted values and completion are ignored.
 */
public class NoteSubscriber implements y {
    public final NotesPresenter presenter;

    public NoteSubscriber(NotesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        // The error goes to the view only while presenter.b() is true.
        if (presenter.b()) {
            presenter.a().a(e, true);
        }
    }

    @Override
    public void onNext(Object value) {

    }

    @Override
    public void onSubscribe(b_2 d) {

    }

    @Override
    public void onComplete() {

    }
}

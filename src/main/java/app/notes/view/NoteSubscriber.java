/*
 * Observer that acts only on errors: values and completion are ignored and the Disposable given to
 * onSubscribe is not kept, so this observer cannot cancel its own subscription.
 */
package app.notes.view;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NoteSubscriber implements Observer<Object> {
    public final NotesPresenter presenter;

    public NoteSubscriber(NotesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        // The error goes to the view only while presenter.isViewAttached() is true.
        if (presenter.isViewAttached()) {
            presenter.getView().showError(e, true);
        }
    }

    @Override
    public void onNext(Object value) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }
}

/*
 * CompletableObserver whose callbacks all do nothing; the presenter argument is not stored, so
 * completion and errors have no effect.
 */
package app.group.chat;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class EmptyChatObserver implements CompletableObserver {

    public EmptyChatObserver(ChatPresenter presenter) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}

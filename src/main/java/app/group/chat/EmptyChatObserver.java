package app.group.chat;

import j.b.d_2;
import j.b.f0.b_2;

/**
 * Ignores every callback. The presenter argument is not kept.
 */
public class EmptyChatObserver implements d_2 {

    public EmptyChatObserver(ChatPresenter presenter) {
    }

    @Override
    public void onSubscribe(b_2 d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}

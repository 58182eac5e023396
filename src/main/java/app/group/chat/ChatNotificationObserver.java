package app.group.chat;

import com.dalvivel.android.data.api.dto.PropertyDto;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ChatNotificationObserver implements SingleObserver<PropertyDto> {
    public final ChatPresenter presenter;

    public ChatNotificationObserver(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * parseBoolean is true only for "true", ignoring case. Any other value gives
     * setChatMuted(false). When no property matches, firstOrError ends in onError, which does
     * nothing.
     */
    @Override
    public void onSuccess(PropertyDto value) {
        if (presenter.isViewAttached()) {
            boolean disabled = Boolean.parseBoolean(value.getValue());
            presenter.getView().setChatMuted(disabled);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}

package app.group.chat;

import com.dalvivel.android.data.api.dto.PropertyDto;

import j.b.f0.b_2;

public class ChatNotificationObserver implements j.b.b0<PropertyDto> {
    public final ChatPresenter presenter;

    public ChatNotificationObserver(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(b_2 d) {
    }

    /**
     * parseBoolean is true only for "true", ignoring case. Any other value gives
     * setLoading2(true). When no property matches, firstOrError ends in onError, which does
     * nothing.
     */
    @Override
    public void a(PropertyDto value) {
        if (presenter.b()) {
            boolean disabled = Boolean.parseBoolean(value.getValue());
            presenter.a().setLoading2(!disabled);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}

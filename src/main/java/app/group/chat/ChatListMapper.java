package app.group.chat;

import com.dalvivel.android.data.api.dto.PropertyDto;

import j.b.i0.n_2;

import java.util.List;

/**
 * Holds no state, so one shared INSTANCE serves flatMapIterable. It hands the list back unchanged
 * as an Iterable.
 */
public final class ChatListMapper implements n_2<List<PropertyDto>, Iterable<PropertyDto>> {
    public static final ChatListMapper INSTANCE = new ChatListMapper();

    private ChatListMapper() {
    }

    @Override
    public final Iterable<PropertyDto> a(List<PropertyDto> t) throws Exception {
        return ChatPresenter.asIterable(t);
    }
}

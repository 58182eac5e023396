/*
 * Stateless RxJava function that hands a property list back as an Iterable, so flatMapIterable
 * emits each PropertyDto; ChatPresenter.asIterable returns the same list.
 */
package app.group.chat;

import com.dalvivel.android.data.api.dto.PropertyDto;

import io.reactivex.functions.Function;

import java.util.List;

public final class ChatListMapper implements Function<List<PropertyDto>, Iterable<PropertyDto>> {
    public static final ChatListMapper INSTANCE = new ChatListMapper();

    private ChatListMapper() {
    }

    @Override
    public final Iterable<PropertyDto> apply(List<PropertyDto> t) throws Exception {
        return ChatPresenter.asIterable(t);
    }
}

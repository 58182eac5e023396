/*
 * Holds the conversation list for the conversation screen, creates new conversations through the
 * API and shows the result, and offers a static text-match test for one conversation.
 */
package f.c.a.i.chat.session.conversations;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.ChatConversationCreateDto;
import com.dalvivel.android.data.api.dto.ChatConversationDto;
import com.dalvivel.android.model.ChatConversation;

import app.mvp.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class ConversationPresenter extends BasePresenter<ConversationView, List<ChatConversation>> {

    /**
     * Starts as the immutable empty list until setConversations replaces the reference.
     */
    public List<ChatConversation> conversations = Collections.emptyList();

    public ConversationPresenter(DalvivelApiService api) {
        super(api);
    }

    public void setConversations(List<ChatConversation> conversations) throws Exception {
        this.conversations = conversations;
    }

    public final void createConversation(ChatConversationCreateDto dto) {
        // The API result is mapped with the ChatConversation constructor, requested on the io
        // scheduler and delivered on the main thread; both outcomes reach the view only if one is
        // attached.
        api.createChat(dto).map((Function<ChatConversationDto, ChatConversation>) ChatConversation::new).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(conversation -> {
            if (isViewAttached()) {
                getView().showConversation(conversation);
            }

        }, e -> {
            if (isViewAttached()) {
                // The second argument is Mosby's pull-to-refresh flag, passed as true.
                getView().showError(e, true);
            }

        });
    }

    /**
     * Only the name is lowercased, so the query must already be lowercase: "ops" matches "Ops
     * Team", but "Ops" does not. The name must be non-null.
     */
    public static boolean matchesConversation(String query, final ChatConversation conversation) {
        return conversation.getName().toLowerCase().contains(query);
    }

}

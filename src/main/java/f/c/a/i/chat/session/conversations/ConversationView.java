package f.c.a.i.chat.session.conversations;

import com.dalvivel.android.model.ChatConversation;

import app.presenter.view.PageView;
import f.h.a.c.g.d_2;

import java.util.List;

/**
 * Paged conversation list. showConversation receives a conversation just created by
 * ConversationPresenter.
 */
public interface ConversationView extends d_2<List<ChatConversation>>, PageView<List<ChatConversation>> {
    void showConversation(ChatConversation conversation);
}

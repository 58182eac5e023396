/*
 * Mosby load-content-error view for a paged list of chat conversations, plus showConversation,
 * which ConversationPresenter calls with a newly created conversation.
 */
package f.c.a.i.chat.session.conversations;

import com.dalvivel.android.model.ChatConversation;

import app.presenter.view.PageView;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface ConversationView extends MvpLceView<List<ChatConversation>>, PageView<List<ChatConversation>> {
    void showConversation(ChatConversation conversation);
}

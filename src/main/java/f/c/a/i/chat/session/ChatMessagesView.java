/*
 * Declares what the chat presenter may do to a chat screen: load and page message lists, and push
 * single messages, typing signals and participant lists as they arrive.
 */
package f.c.a.i.chat.session;

import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatTypingMessage;
import com.dalvivel.android.model.User;

import app.presenter.view.PageView;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface ChatMessagesView extends MvpLceView<List<ChatMessage>>, PageView<List<ChatMessage>> {
    void showParticipants(List<User> participants);

    void addPendingMessage(ChatMessage message);

    void addMessage(ChatMessage message);

    void showTyping(ChatTypingMessage message);

    /**
     * ChatPresenter.loadHistory passes each history page's offset here.
     */
    void setTitle(String title);

    /**
     * ChatPresenter reads it when it builds a participants update.
     */
    String getChatId();

}

package app.group.chat;

import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatTypingMessage;
import com.dalvivel.android.model.User;

import app.presenter.view.PageView;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

/**
 * View for one group's chat screen. It shows pages of messages, participants, typing, title and
 * errors, and identifies the group by an int id.
 */
public interface ChatView extends MvpLceView<List<ChatMessage>>, PageView<List<ChatMessage>> {
    void showParticipants(List<User> participants);

    void addPendingMessage(ChatMessage message);

    void addMessage(ChatMessage message);

    void showTyping(ChatTypingMessage message);

    /** Carries the offset of the next older history page (null: none). */
    void setTitle(String title);

    /** Gives the access token for the chat socket. */
    String getTitle();

    void setChatMuted(boolean muted);

    /** Carries the group chat's id once it is known. */
    void showError(String error);

    /** Refreshes the status line (connecting, typing, participants). */
    void hideLoading();

    /** Forgets who is typing. */
    void showEmptyState();

    /** Gives the chat's id (null until known). */
    String getChatId();

    int getGroupId();
}

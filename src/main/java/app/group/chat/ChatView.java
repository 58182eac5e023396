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

    void setTitle(String title);

    String getTitle();

    void setChatMuted(boolean muted);

    void showError(String error);

    void hideLoading();

    void showEmptyState();

    String getCurrentUserId();

    int getGroupId();
}

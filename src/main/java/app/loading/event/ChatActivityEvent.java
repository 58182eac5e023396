package app.loading.event;

/**
 * A "chat-activity" frame: a new message in a conversation, for the conversation list.
 */
public class ChatActivityEvent {

    public String conversation;

    public String message;

    /**
     * Name of the message's sender.
     */
    public String source;
}

package com.dalvivel.android.data.api.dto;

/**
 * Opens a conversation in an organisation: type "group" with a group id as participant, or
 * "direct" with a user id.
 */
public class ChatConversationCreateDto {
    public String type;
    public int organisation;
    public int participant;

    public ChatConversationCreateDto(String type, int organisation, int participant) {
        this.type = type;
        this.organisation = organisation;
        this.participant = participant;
    }
}

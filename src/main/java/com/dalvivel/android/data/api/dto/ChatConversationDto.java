/*
 * Carries one chat conversation: its name, id, last message and source, participants, organisation
 * id, type and maps of related groups and users. Gson or the paired setters fill it, and the
 * getters read it back. Only changeable has a default value.
 */
package com.dalvivel.android.data.api.dto;

import com.dalvivel.android.model.ChatConversation;

import java.util.List;
import java.util.Map;

public class ChatConversationDto {
    public String lastMessage;
    public String lastMessageSource;
    public String name;
    public String id;

    /**
     * Defaults to true. Because the class has an implicit no-arg constructor, Gson runs this
     * initialiser, so the value stays true when the JSON has no such key.
     */
    public boolean changeable = true;

    /**
     * Uses the app's own model type ChatConversation.Participant rather than a DTO, so Gson must
     * be able to map that class too.
     */
    public List<ChatConversation.Participant> participants;

    /**
     * Boxed Long, so it is null when the organisation is absent rather than 0.
     */
    public Long organisation;
    public String type;

    /**
     * Both maps are keyed by string and stay null until set; callers reading them need a null
     * check.
     */
    public Map<String, GroupDTO> groups;
    public Map<String, UserDTO> users;

    public Map<String, GroupDTO> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageSource() {
        return lastMessageSource;
    }

    public String getName() {
        return name;
    }

    public Long getOrganisation() {
        return organisation;
    }

    public List<ChatConversation.Participant> getParticipants() {
        return participants;
    }

    public String getType() {
        return type;
    }

    public Map<String, UserDTO> getUsers() {
        return users;
    }

    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public void setGroups(Map<String, GroupDTO> groups) {
        this.groups = groups;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageSource(String lastMessageSource) {
        this.lastMessageSource = lastMessageSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganisation(Long organisation) {
        this.organisation = organisation;
    }

    public void setParticipants(List<ChatConversation.Participant> participants) {
        this.participants = participants;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsers(Map<String, UserDTO> users) {
        this.users = users;
    }
}

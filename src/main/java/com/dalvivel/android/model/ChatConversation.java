package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.ChatConversationDto;
import com.dalvivel.android.data.api.dto.GroupDTO;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat conversation ("direct" or "group") with its participants and, for group participants,
 * their groups keyed by participant id.
 */
@Parcel
public class ChatConversation {

    String id;
    String name;
    String type;
    String lastMessage;
    String lastMessageSource;
    List<Participant> participants = new ArrayList<>();
    Map<String, Group> groups = new HashMap<>();

    public ChatConversation() {
    }

    public ChatConversation(ChatConversationDto dto) {
        id = dto.getId();
        name = dto.getName();
        type = dto.getType();
        lastMessage = dto.getLastMessage();
        lastMessageSource = dto.getLastMessageSource();
        if (dto.getParticipants() != null) {
            participants.addAll(dto.getParticipants());
        }
        if (dto.getGroups() != null) {
            for (Map.Entry<String, GroupDTO> entry : dto.getGroups().entrySet()) {
                groups.put(entry.getKey(), new Group(entry.getValue()));
            }
        }
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public String getLastMessage() { return lastMessage; }
    public void setLastMessage(String lastMessage) { this.lastMessage = lastMessage; }
    public String getLastMessageSource() { return lastMessageSource; }
    public void setLastMessageSource(String lastMessageSource) { this.lastMessageSource = lastMessageSource; }
    public List<Participant> getParticipants() { return participants; }
    public Map<String, Group> getGroups() { return groups; }

    /**
     * The participant the conversation is shown as: the first one of a group conversation or of
     * one with fewer than two participants, the second one of a direct conversation; none
     * otherwise.
     */
    public Participant findMainParticipant() {
        if (participants.isEmpty()) {
            return null;
        }
        if ("group".equals(type) || participants.size() < 2) {
            return participants.get(0);
        }
        return "direct".equals(type) ? participants.get(1) : null;
    }

    /** A participant: its id is "uri:&lt;kind&gt;:&lt;number&gt;", e.g. "uri:user:42". */
    @Parcel
    public static class Participant {
        String id;
        String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}

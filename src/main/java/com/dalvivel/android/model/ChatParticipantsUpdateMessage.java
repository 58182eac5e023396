package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.UserDTO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The users now present in a chat, from a chat-online frame: an array of users
 * ({"id", "name", ...}). The current user is left out.
 */
public class ChatParticipantsUpdateMessage {

    private final List<User> participants = new ArrayList<>();

    public ChatParticipantsUpdateMessage(String currentUserId, JsonArray participantsJson) throws JSONException {
        Gson gson = new Gson();
        for (JsonElement element : participantsJson) {
            UserDTO dto;
            try {
                dto = gson.fromJson(element, UserDTO.class);
            } catch (JsonParseException e) {
                throw new JSONException("Not a participant: " + element);
            }
            if (dto != null && !String.valueOf(dto.getId()).equals(currentUserId)) {
                participants.add(new User(dto));
            }
        }
    }

    public List<User> getParticipants() {
        return participants;
    }
}

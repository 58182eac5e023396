/*
 * Holds one chat message as Gson reads it: body text, conversation id, receipt time, delivery and
 * message ids, a set of property strings and the sending source. It has getters only, so values
 * arrive through Gson or direct assignment to the public fields.
 */
package com.dalvivel.android.data.api.dto;

import java.util.Date;
import java.util.Set;

public class ChatMessageDTO {
    public String body;
    public String conversation;
    public Date dateReceived;
    public String deliveryId;
    public String id;
    /**
     * A Set, so Gson drops duplicate property strings from a JSON array.
     */
    public Set<String> properties;
    public SourceDTO source;

    public String getBody() {
        return body;
    }

    public String getConversation() {
        return conversation;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getId() {
        return id;
    }

    public Set<String> getProperties() {
        return properties;
    }

    public SourceDTO getSource() {
        return source;
    }
}

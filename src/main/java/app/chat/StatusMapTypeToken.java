/*
 * Captures the generic type Map<String, Boolean> so Gson can deserialize online-status payloads.
 */
package app.chat;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StatusMapTypeToken extends TypeToken<Map<String, Boolean>> {

    public StatusMapTypeToken(StompManager stompManager) {
    }
}

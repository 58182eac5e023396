package app.chat;

import f.g.c.x.a_2;

import java.util.Map;

/**
 * Carries the type Map<String, Boolean> for Gson; the constructor argument is ignored.
 */
public class StatusMapTypeToken extends a_2<Map<String, Boolean>> {

    public StatusMapTypeToken(StompManager stompManager) {
    }
}

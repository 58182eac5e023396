package com.dalvivel.android.model;

/**
 * A group's chat, as the API returns it.
 */
public class Chat {

    private String id;

    public String getId() {
        return id;
    }
}

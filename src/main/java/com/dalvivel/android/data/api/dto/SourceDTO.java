/*
 * Plain holder for a source's id and name, read directly or by getter.
 */
package com.dalvivel.android.data.api.dto;

public class SourceDTO {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

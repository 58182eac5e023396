/*
 * Pairs a property name with a string value. The no-argument constructor leaves both null to be
 * filled later, and the two-argument one sets both at once.
 */
package com.dalvivel.android.data.api.dto;

/**
 * Simple name/value key-pair
 */
public class PropertyDto {
    /**
     * Object property name
     */
    public String name;

    /**
     * Object property value
     */
    public String value;

    public PropertyDto() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public PropertyDto(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

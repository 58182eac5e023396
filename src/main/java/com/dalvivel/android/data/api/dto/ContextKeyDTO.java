/*
 * Pairs an object id with its type string, so code can refer to an object of any kind; Gson or the
 * setters fill both fields. objectId is a primitive long, so it reads 0 when never set.
 */
package com.dalvivel.android.data.api.dto;

public class ContextKeyDTO {
    public long objectId;
    public String objectType;

    public long getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * Quotes objectType but not objectId, so a null type prints as 'null'.
     */
    @Override
    public String toString() {
        return "ContextKeyDTO{" +
                "objectId=" + objectId +
                ", objectType='" + objectType + '\'' +
                '}';
    }
}
